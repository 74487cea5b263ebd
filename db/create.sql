-- 建库与程序用户（以 root 执行：mysql -uroot < db/create.sql）
DROP DATABASE IF EXISTS selromex;
CREATE DATABASE selromex CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'selromex'@'localhost' IDENTIFIED BY 'selromex';
GRANT ALL PRIVILEGES ON selromex.* TO 'selromex'@'localhost';
FLUSH PRIVILEGES;
