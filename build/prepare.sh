#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin).
#   prepare.sh res      : unpack the AARs that dependency:copy-dependencies put in target/aars and
#                         target/test-aars onto the class paths, run aapt over the app's res and
#                         every AAR's res (R classes + resources apk), write Robolectric's test config
#   prepare.sh bindings : copy the ButterKnife bindings generated for the screens into target/classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

if [ "${1:-}" = bindings ]; then
    (cd $T/bk-classes && find . -name '*_ViewBinding*.class' -exec cp --parents {} ../classes/ \;)
    exit 0
fi

mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
res=(-S src/main/res)
pkgs=()
unpack() { # aar, class dir
    local d=$T/aar-x/$(basename "$1" .aar)
    if [ ! -f "$d.done" ]; then
        unzip -qo "$1" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true; done
        touch "$d.done"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
# the app's Manifest class is committed (com/dorlera/sscd/Manifest.java): drop aapt's copy
rm -f $T/generated-sources/r/com/dorlera/sscd/Manifest.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorlera.sscd
CFG
