#!/usr/bin/env bash
# Starts the dedicated-server stand-in (stubs/, host.Main) with the mod and its mixins applied:
#   bash start.sh [--gamedir DIR] [--without astages] [--datagen OUTDIR] DATAPACK_FOLDER...
# Builds first when the jars are missing; console commands are read from standard input.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
# Maven's own output (and the JDK's notes on it) is shown only when it fails
quiet() { local log; log=$(mktemp); "$@" >"$log" 2>&1 || { cat "$log" >&2; rm -f "$log"; exit 1; }; rm -f "$log"; }
if [ ! -f stubs/target/stubs-1.0.0.jar ] || [ ! -f target/arcanumlib-1.0.0.jar ]; then
  quiet mvn -B -q package -DskipTests
fi
quiet mvn -B -q -f stubs/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/stubs/target/host.classpath"
exec "$JAVA_HOME/bin/java" -javaagent:stubs/target/stubs-1.0.0.jar \
  -Dlog4j2.loggerContextFactory=org.apache.logging.log4j.simple.SimpleLoggerContextFactory \
  -cp "target/arcanumlib-1.0.0.jar:stubs/target/stubs-1.0.0.jar:$(cat stubs/target/host.classpath)" host.Main "$@"
