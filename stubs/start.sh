#!/bin/sh
# Builds HaloBrowser and starts it from the repository root with the stand-ins of stubs/:
# the game servers of stubs/servers, the game client and the Windows shell of stubs/bin, and
# the silent sound device of stubs/alsa-null.conf. The game servers stop with the program.
set -e
cd "$(dirname "$0")/.."
root=$(pwd)
mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
# PathToHalo=stubs makes the program run "stubs\halo.exe", which is looked up on the PATH.
mkdir -p target/bin
ln -sf "$root/stubs/bin/halo" "target/bin/stubs\\halo.exe"
export PATH="$root/stubs/bin:$root/target/bin:$PATH"
export ALSA_CONFIG_PATH="/usr/share/alsa/alsa.conf:$root/stubs/alsa-null.conf"
classpath="target/classes:$(cat target/classpath.txt)"
java -cp "$classpath" standin.GameServer stubs/servers/*.ini &
servers=$!
trap 'kill $servers' EXIT
java -cp "$classpath" HaloBrowser
