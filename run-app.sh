#!/usr/bin/env bash
# Starts the stand-in API server as its own process on a free localhost port, then runs the app
# under Robolectric from its launcher through the real Application, pointed at that server.
# Prints what each screen shows; pictures go to maven/app/target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q install -DskipTests
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.5 -name 'gson-2.8.5.jar' | head -n1)
zxing=$(find ~/.m2/repository/com/google/zxing/core/3.5.3 -name 'core-3.5.3.jar' | head -n1)
log=$(mktemp)
java -cp "stubs/server/target/classes:$gson:$zxing" stubserver.StubServer 0 >"$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
until grep -q 'listening on' "$log"; do
  if ! kill -0 $server 2>/dev/null; then
    echo "the stand-in server exited before listening:" >&2
    cat "$log" >&2
    exit 1
  fi
  sleep 0.1
done
host=$(sed -n 's/.*listening on //p' "$log")
echo "stand-in server: $host (pid $server)"
SMARTWORD_API_HOST="$host" mvn -B -ntp -q test -pl maven/app -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -DrunApp=true
