#!/usr/bin/env bash
# Starts the program under Robolectric with the local backend stand-ins and shows where it went.
# Usage: ./run.sh [deep-link-uri] [seconds] [png-path]
#   e.g. ./run.sh                      -> launcher start (a new user lands on the login screen)
#        ./run.sh "https://www.shop.example/plus?action=moreMenu" 30 target/more.png
set -euo pipefail
cd "$(dirname "$0")"
rm -f target/start-result.txt
mvn -B -o -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.uri="${1:-}" -Dstart.seconds="${2:-20}" -Dstart.png="${3:-target/screen.png}" >/dev/null 2>&1 || true
cat target/start-result.txt 2>/dev/null || { echo "start failed; see target/surefire-reports" >&2; exit 1; }
