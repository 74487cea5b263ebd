#!/usr/bin/env bash
# Creates the database (default selromex) and its user, then loads the schema and the seed data
# (run as root on the MariaDB host). Usage: bash db/load.sh [database]
set -euo pipefail
cd "$(dirname "$0")"
db=${1:-selromex}
sed "s/selromex\./$db./; s/DATABASE IF EXISTS selromex/DATABASE IF EXISTS $db/; s/CREATE DATABASE selromex/CREATE DATABASE $db/" create.sql | mysql -uroot
mysql -uroot --default-character-set=utf8mb4 "$db" < schema.sql
for f in seed-*.sql; do mysql -uroot --default-character-set=utf8mb4 "$db" < "$f"; done
