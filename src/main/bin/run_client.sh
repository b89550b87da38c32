#!/bin/sh
# Runs a class of the client in a JVM of its own (SonoProcessUtil.runClass): run_client.sh <class> [args]
cd "$(dirname "$0")" && exec java -cp "../classes:$(cat ../classpath.txt)" "$@"
