#!/bin/bash
# Builds the app and starts it under Robolectric (SDK 35) from its launcher activity, or from the activity
# class given as the first argument; prints each screen as text and takes the lines README lists (tap, type, enter, row, allow, deny, back, show, quit)
# from standard input. Usage: ./start.sh [ACTIVITY-CLASS]   (or: printf 'tap OK\n' | ./start.sh)
# JAVA_OPTS passes settings, e.g. JAVA_OPTS="-Dstandin.otp=246810" or the briralin.server.* ones of another server.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt < /dev/null
# the device's /proc/cpuinfo is a phone's: java runs through that stand-in (stubs/device)
export DEVICE_JAVA="$(command -v java)"
# java.io is opened to Robolectric, which closes a ParcelFileDescriptor's descriptor (a camera's output that `pick` writes)
exec stubs/device/bin/java ${JAVA_OPTS:-} --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" ir.briralin.app.run.Start "$@"
