#!/usr/bin/env bash
# Starts the local stand-in for the hosted Parse service: Debian's PostgreSQL, then the real
# parse-server (index.js) on localhost:1337 with the sample data. Returns at once if it is up.
set -euo pipefail
cd "$(dirname "$0")"
if curl -sf http://localhost:1337/parse/health >/dev/null; then exit 0; fi
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='altcapp'")" = 1 ] || sql "CREATE USER altcapp PASSWORD 'altcapp'"
# A fresh database each start: the sample files live in this checkout's files/, which another
# checkout's database would not find.
sql "DROP DATABASE IF EXISTS altcapp"
sql "CREATE DATABASE altcapp OWNER altcapp"
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node index.js > server.log 2>&1 &
for i in $(seq 90); do
  grep -q '^ready' server.log && exit 0
  kill -0 $! 2>/dev/null || break
  sleep 1
done
cat server.log
exit 1
