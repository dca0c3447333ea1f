#!/bin/bash
# usage: /tmp/w/check.sh FILE.java... : compiles the given files (paths under /work/main) against the libraries and
# the classes of the files that already compile (/tmp/w/base); prints javac's errors. Exit 0 = they compile.
cd /work/main
CP=$(tr ':' '\n' < /tmp/w/cp.txt | grep '\.jar$' | tr '\n' ':')target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:/tmp/w/base${EXTRA_CP:+:$EXTRA_CP}
D=$(mktemp -d)
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 500 -d $D -cp "$CP" "$@" 2>&1 | grep -v '^Note:'
rc=${PIPESTATUS[0]}
rm -rf $D
exit $rc
