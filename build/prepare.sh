#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR that copy-dependencies put in target/aars: its classes onto target/classes, its res/ for aapt;
#  2. copies src/main/java and stubs/java, less the paths listed in the exclusion file ($1), into target/src-main,
#     and src/test/java less the same list (tests of what is left out) into target/src-test;
#  3. compiles src/main/res and the AARs' res with Debian's aapt into R (target/src-main) and target/resources.ap_;
#  4. tells Robolectric where those are (com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
excluded=${1:-$base/build/excluded.txt}
t=${2:-$base/target}
mkdir -p "$t/aar" "$t/classes/com/android/tools"

res_args=(); packages=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$t/classes"
    done
    # Debian's aapt reads no <id> tag in values: the same id as an <item>
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name=("[^"]*")\s*\/>/<item type="id" name=\1\/>/g' {} +
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && packages+=("$p")
done

rm -rf "$t/src-main" "$t/src-test"; mkdir -p "$t/src-main" "$t/src-test"
for root in "$base/src/main/java:src-main" "$base/stubs/java:src-main" "$base/src/test/java:src-test"; do
  dir=${root%:*}; out=$t/${root##*:}
  [ -d "$dir" ] || continue
  (cd "$dir" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  awk -v list="$excluded" 'BEGIN { while ((getline l < list) > 0) { sub(/[ \t\r]+$/, "", l); if (l != "" && l !~ /^#/) x[l] = 1 } }
    { p = $0; keep = !(p in x); n = split(p, a, "/"); d = ""
      for (i = 1; i < n && keep; i++) { d = d a[i] "/"; if (d in x) keep = 0 }
      if (keep) print p }' |
  (cd "$dir" && xargs -r cp -p --parents -t "$out")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$t/src-main" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dalrira.parent.lock.parent
PROPS
