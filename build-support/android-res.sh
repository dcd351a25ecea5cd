#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, cwd = ${project.basedir}.
# Input: target/aar/main/*.aar (compile-scope AARs) and target/aar/test/*.aar (all AARs),
#        copied there by maven-dependency-plugin copy-dependencies.
# 1. classes.jar (+ libs/*.jar) of each compile AAR -> target/classes,
#    of each test-only AAR -> target/test-classes (both dirs are on javac/surefire class paths);
# 2. aapt over src/main/res + every compile AAR's res/: R.java for the app package and
#    every AAR package -> target/generated-sources/r; binary resources -> target/resources.ap_
#    (Robolectric reads it through src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
B=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$B/generated-sources/r
X=$B/aar/x
rm -rf "$GEN" "$X"; mkdir -p "$GEN" "$X" "$B/classes" "$B/test-classes"

jarx() { (cd "$2" && jar xf "$1") && rm -rf "$2/META-INF"; }   # $1 jar (absolute), $2 dest

res=(); pkgs=()
for a in "$B"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  d=$X/$(basename "$a" .aar); mkdir -p "$d"; jarx "$a" "$d"
  [ -f "$d/classes.jar" ] && jarx "$d/classes.jar" "$B/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && jarx "$j" "$B/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an AAR whose R.txt is empty never reads its R class: no R.java for it
  if [ -n "$p" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$p"); fi
done
for a in "$B"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$B/aar/main/$(basename "$a")" ] && continue          # already in target/classes
  d=$X/test-$(basename "$a" .aar); mkdir -p "$d"; jarx "$a" "$d"
  [ -f "$d/classes.jar" ] && jarx "$d/classes.jar" "$B/test-classes"
done

extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)")
app=(); [ -d src/main/res ] && app=(-S src/main/res)             # app res first = wins over libs
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${app[@]}" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" -F "$B/resources.ap_" "${extra[@]}"
