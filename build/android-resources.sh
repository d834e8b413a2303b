#!/usr/bin/env bash
# Android build step that Maven has no plugin for, run at generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}, compiles the
# app's and the libraries' resources with Debian's aapt (v1) into R classes and a resources APK,
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/aar/res" "$T/aapt" "$T/generated-sources/r" "$T/generated-sources/library-r"
mkdir -p "$T/aar/x" "$T/aar/res" "$T/aapt" "$T/generated-sources/r" "$T/generated-sources/library-r" \
  "$T/classes" "$T/test-classes/com/android/tools"

# Unzips an AAR and puts the classes of its jars into the given class folder.
unpack() {
  local dir="$T/aar/x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

libres=()
for aar in "$T"/aar/main/*.aar; do
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar)
  dir="$T/aar/x/$name"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Library res is written for aapt2; aapt v1 needs a few forms spelt out.
    cp -r "$dir/res" "$T/aar/res/$name"
    find "$T/aar/res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
    libres+=(-S "$T/aar/res/$name")
  fi
done
# Ids that library layouts create with @+id, declared once, for layouts that use them first.
mkdir -p "$T/aar/res/ids/values"
{ echo '<resources>'
  cat "$T"/aar/res/*/layout*/*.xml | grep -o '@+id/[A-Za-z0-9_]*' | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > "$T/aar/res/ids/values/ids.xml"
libres+=(-S "$T/aar/res/ids")
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch --max-res-version 29 \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${libres[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/aapt" -F "$T/aapt/resources.apk"
# The assets go in with their folder entries: Robolectric lists a folder's subfolders only from those.
jar uf0M "$T/aapt/resources.apk" -C src/main assets

# Each library's R class, from its own R.txt with the values that aapt gave the app.
for rtxt in "$T"/aar/x/*/R.txt; do
  dir=$(dirname "$rtxt")
  [ -s "$rtxt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.bribevex.bribevex ] || continue
  out="$T/generated-sources/library-r/${pkg//.//}"
  [ -f "$out/R.java" ] && continue
  mkdir -p "$out"
  sort -k2,2 -s "$rtxt" | awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); value[key] = $0; next }
    FNR == 1 { print "package " pkg ";\n\npublic final class R {" }
    !(($2 " " $3) in value) { next }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    { print "    public static final " $1 " " $3 " = " value[$2 " " $3] ";" }
    END { if (type != "") print "  }"; print "}" }
  ' "$T/aapt/R.txt" - > "$out/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/aapt/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bribevex.bribevex
PROPS
