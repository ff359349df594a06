#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (cwd = project basedir); $2 = build directory.
# Inputs : target/aars/main/*.aar (compile scope), target/aars/test/*.aar (test-only)
# Outputs: target/classes          <- classes.jar (+ libs/*.jar) of every main AAR
#          target/test-classes     <- classes of test-only AARs (androidx.test:monitor, ...)
#          target/generated-sources/r/**/R.java  (app + every library package)
#          target/resources.ap_    (binary resources for Robolectric)
#          target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
PKG="${1:?app package}"
BASE="$(pwd)"
T="${2:-$BASE/target}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

EX="$T/aars/exploded"
rm -rf "$EX" "$T/generated-sources/r"
mkdir -p "$EX" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_classes() { # $1 = exploded aar dir, $2 = destination classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

RES_ARGS=()
EXTRA_PKGS=()
for scope in main test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    d="$EX/$name"
    unzip -qo "$aar" -d "$d"
    unpack_classes "$d" "$dest"
    [ $scope = main ] || continue
    # library package (from the AAR manifest) for R generation, if it declares resources
    if [ -s "$d/R.txt" ]; then
      lp="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
      [ -n "$lp" ] && EXTRA_PKGS+=("$lp")
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 compatibility edits
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
          s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
          s/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/<attr name="$1"/g;
          s/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/<attr name="$1"/g;'
      find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
      RES_ARGS+=(-S "$d/res")
    fi
  done
done

APP_RES="$BASE/src/main/res"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA="$(IFS=:; echo "${EXTRA_PKGS[*]}")"

# App R stays constant (switch on R.id works); library R classes get the same constant ids,
# library bytecode reads them via getstatic so final/non-final does not matter at runtime.
aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --auto-add-overlay \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

CFG="$T/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "build-res: ${#RES_ARGS[@]} res args, packages: $PKG:$EXTRA"
