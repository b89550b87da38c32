#!/bin/sh
# Installs a downloaded update from its bin folder (MainInstallerFrame.runUpdater): run_update.sh <download size> <true for NI>;
# NI's installer leaves the local database alone
cd "$(dirname "$0")" && mkdir -p ../logs || exit 1
class=com.epam.sono.desktop.installer.Installer
[ "$2" = true ] && class=com.epam.sono.desktop.installer.InstallerNI
exec java -cp "../classes:$(cat ../classpath.txt)" $class "$@" >> ../logs/installer.log 2>&1
