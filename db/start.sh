#!/usr/bin/env bash
# Starts a throwaway MariaDB server (Debian's mariadb-server) for tries and tests, as
# DBConnection connects: localhost:3306, database peleza_db_local, root / DB_PASSWORD.
# Then loads db/schema.sql. Where such a server already answers, it only loads the schema.
set -e
PATH=$PATH:/usr/sbin
here=$(cd "$(dirname "$0")" && pwd)
dir=${TMPDIR:-/tmp}/pelrolin-mariadb
sql() { mariadb --protocol=tcp -h localhost -P 3306 -u root -pDB_PASSWORD "$@"; }

if ! sql -e 'SELECT 1' >/dev/null 2>&1; then
    rm -rf "$dir"
    mkdir -p "$dir"
    mariadb-install-db --user="$(id -un)" --datadir="$dir/data" >"$dir/install.log" 2>&1
    mariadbd --user="$(id -un)" --datadir="$dir/data" --socket="$dir/mariadb.sock" \
        --pid-file="$dir/mariadb.pid" --port=3306 --bind-address=127.0.0.1 >"$dir/server.log" 2>&1 &
    for i in $(seq 60); do
        mariadb-admin --socket="$dir/mariadb.sock" -u root ping >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb --socket="$dir/mariadb.sock" -u root -e "
        CREATE USER IF NOT EXISTS root@'127.0.0.1';
        GRANT ALL ON *.* TO root@'127.0.0.1' WITH GRANT OPTION;
        ALTER USER root@localhost IDENTIFIED BY 'DB_PASSWORD';
        ALTER USER root@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';"
fi
sql < "$here/schema.sql"
echo "MariaDB answers on localhost:3306, database peleza_db_local loaded from db/schema.sql"
