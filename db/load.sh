#!/usr/bin/env bash
# Creates the database and its user, then loads the schema and the seed data (run as root on the MariaDB host).
set -euo pipefail
cd "$(dirname "$0")"
mysql -uroot < create.sql
mysql -uroot --default-character-set=utf8mb4 selromex < schema.sql
for f in seed*.sql; do mysql -uroot --default-character-set=utf8mb4 selromex < "$f"; done
