#!/bin/sh
# Runs a class of the client in a JVM of its own (SonoProcessUtil.runClass): run_client.sh <class> [args]
cd "$(dirname "$0")" && exec java --add-opens java.base/java.lang=ALL-UNNAMED -cp "../classes:$(cat ../classpath.txt)" "$@"
