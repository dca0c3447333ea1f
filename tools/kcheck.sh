#!/bin/bash
# usage: /tmp/w/kcheck.sh FILE.kt... : runs kotlinc on the given Kotlin files (paths under /work/main), with every .java
# file of src/main/java, stubs/ and generated proto sources as sources to resolve against; prints the errors for the
# given files (errors of the Java files themselves are not reported by kotlinc). Exit 0 = they compile.
cd /work/main
M=$HOME/.m2/repository
K=$M/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$M/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$M/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$M/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:/root/.m2/repository/org/jetbrains/annotations/17.0.0/annotations-17.0.0.jar:$(ls $M/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar)
CP=$(tr ':' '\n' < /tmp/w/cp.txt | grep '\.jar$' | tr '\n' ':')target/classes:$M/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
D=$(mktemp -d)
java -cp "$K" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 17 -d $D -cp "$CP" "$@" $(find src/main/java stubs target/generated-sources/protobuf -name '*.java' 2>/dev/null) 2>&1
rc=$?
rm -rf $D
exit $rc
