#!/bin/sh
# Starts NI after an update (MainInstallerFrame.runClient)
cd "$(dirname "$0")" && mkdir -p ../logs || exit 1
exec java --add-opens java.base/java.lang=ALL-UNNAMED -cp "../classes:$(cat ../classpath.txt)" com.epam.sono.desktop2.shell.Runner clientni >> ../logs/client.log 2>&1
