#!/bin/bash
# Android resources + AARs, run by Maven (exec-maven-plugin, phase generate-sources) in the project
# directory, after maven-dependency-plugin copied the AARs to target/aars and
# org.robolectric:android-all:14 (framework resources to link against) to target/fw/android-34.jar.
#  1. unpacks each AAR; classes.jar and libs/*.jar go into target/classes, so kotlinc, javac,
#     surefire and start.sh all see them;
#  2. compiles every AAR's res/ and src/main/res with aapt2 and links them into target/resources.ap_,
#     which Robolectric loads; the app's R.java (ids pinned by res/values/public.xml) and one R per
#     library package are compiled into target/classes;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where they are;
#  4. lays out target/slice: the files of src/main/java that the build compiles, that is all of them
#     but those README.md's "Left out" section names (lines "- `path`", globs allowed); protoc output
#     that duplicates a file of the slice is deleted from target/generated-sources/protobuf.
set -euo pipefail
T=target

python3 - <<'PY'
import os, re, shutil
text = open('README.md', encoding='utf-8').read()
section = text.split('\n## Left out', 1)[1].split('\n## ', 1)[0]
pats = [re.compile(re.escape(p).replace(r'\*', '[^/]*') + '$') for p in re.findall(r'^- `([^`]+)`', section, re.M)]
dst = 'target/slice'
shutil.rmtree(dst, ignore_errors=True)
for root, _, names in os.walk('src/main/java'):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), 'src/main/java')
        if not any(p.match(rel) for p in pats):
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(root, n), os.path.join(dst, rel))
# protoc output (protobuf-maven-plugin ran before this script) for a class the slice holds, e.g. the
# first commit's *OrBuilder and *Grpc files, is deleted: only one copy is compiled
for gen in ('target/generated-sources/protobuf/java', 'target/generated-sources/protobuf/grpc-java'):
    for root, _, names in os.walk(gen):
        for n in names:
            if os.path.exists(os.path.join(dst, os.path.relpath(os.path.join(root, n), gen))):
                os.remove(os.path.join(root, n))
PY
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
command -v aapt2 >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt >/dev/null; }
mkdir -p $T/classes/com/android/tools $T/aar $T/flat $T/test-classes $T/test-aar

# AARs that only the tests use (Robolectric's androidx.test ones): their classes, no resources
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] && [ ! -f "$T/aars/${aar##*/}" ] || continue
  unzip -q -o -d $T/test-aar "$aar" classes.jar && unzip -q -o $T/test-aar/classes.jar -d $T/test-classes && rm $T/test-aar/classes.jar
done

stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar')" ]; then
  rm -rf $T/aar/* $T/flat/* $T/resources.ap_
  for aar in $T/aars/*.aar; do
    n=$(basename "$aar" .aar); d=$T/aar/$n
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
    done
    [ -d "$d/res" ] || continue
    # Debian's aapt2 (Android 10) knows no <macro> (Material >= 1.9): inline @macro/NAME, drop the definitions
    v=$d/res/values/values.xml
    if [ -f "$v" ] && grep -q '<macro ' "$v"; then
      sed -n 's#^ *<macro name="\([^"]*\)">\([^<&|]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' "$v" > "$d/macros.sed"
      sed -i '/<macro /d' "$v"
      grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed"
    fi
    aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > $T/flat/$n.package
  done
  touch $stamp
fi

# relink only when the app's res, the manifest or the AARs changed
if [ ! -f $T/resources.ap_ ] || [ -n "$(find src/main/res $MANIFEST $stamp $(ls -d src/main/assets 2>/dev/null) -newer $T/resources.ap_ | head -1)" ]; then
  aapt2 compile --dir src/main/res -o $T/flat-app.zip
  overlays=()
  for f in $T/flat/*.zip; do overlays+=(-R "$f"); done
  if [ -d src/main/assets ]; then overlays+=(-A src/main/assets); fi
  G=$T/generated-sources/r; rm -rf $G; mkdir -p $G
  # libraries first, the app's res last: a later overlay wins, so the app overrides libraries
  aapt2 link -I $T/fw/android-34.jar --manifest $MANIFEST --auto-add-overlay "${overlays[@]}" -R $T/flat-app.zip \
    --java $G -o $T/resources.ap_.tmp 2> >(grep -v "Unknown chunk type '200'" >&2)
  # one R per library package, sharing the app's ids: library.R.x extends app.R.x (static fields are inherited)
  R=$G/${APP_PKG//.//}/R.java
  sed -i 's/public static final class/public static class/' $R
  kinds=$(sed -n 's/^  public static class \([a-z_]*\) {/\1/p' $R)
  # the project's own packages whose code reads R (imported, or its package's R unqualified)
  PROJECT_R="ir.zennovik.appsansdk ir.zennovik.appsansdk_ui net.obrevan.ekyc app.banner app.content app.menu app.offers.ui app.ui.offers app.ui.sections"
  for p in $({ cat $T/flat/*.package; printf '%s\n' $PROJECT_R; } | sort -u | grep -vx "$APP_PKG"); do
    mkdir -p $G/${p//.//}
    { echo "package $p; public final class R {"
      for k in $kinds; do echo "  public static final class $k extends $APP_PKG.R.$k {}"; done
      echo "}"; } > $G/${p//.//}/R.java
  done
  javac -nowarn -encoding UTF-8 -d $T/classes $(find $G -name R.java)
  mv $T/resources.ap_.tmp $T/resources.ap_
fi

cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
