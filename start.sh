#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) against the API stand-in and Azurite, prints the
# texts on screen and saves target/screen.png. Extra arguments go to Maven, e.g. -Dpage=3.
set -euo pipefail
cd "$(dirname "$0")"
[ -d stubs/node_modules ] || (cd stubs && npm ci --no-audit --no-fund)
stubs/node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort 10000 --disableTelemetry --inMemoryPersistence >/dev/null 2>&1 &
azurite=$!
trap 'kill $azurite 2>/dev/null || true' EXIT
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
