#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself. Called by exec-maven-plugin in the
# generate-sources phase, right after maven-dependency-plugin:build-classpath wrote
#   $ANDROID_DIR/aar-main.txt  (':'-separated AAR files of compile/runtime scope, Maven order)
#   $ANDROID_DIR/aar-all.txt   (AARs of every scope, incl. test-only ones: androidx.test:monitor ...)
# It
#   1. installs Debian's aapt (aapt1) + android-framework-res (+ unzip) if missing,
#   2. puts every AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#      target/test-classes (test-only AARs), where javac, kotlinc and surefire see them,
#   3. compiles src/main/res + every AAR's res/ with aapt into $ANDROID_DIR/resources.ap_,
#      writes R.java for the app package and $EXTRA_PACKAGES (aapt -J / --extra-packages,
#      all ids) and a smaller R.java for every AAR package (its own R.txt symbols, final ids),
#   4. lays out the manifest and merged assets that Robolectric reads (test_config.properties),
#   5. mirrors the sources that are in the build into $ANDROID_DIR/src: src/main/java less the
#      files named in build-excluded.txt, plus the library stand-ins under stubs/ (not stubs/server).
#
# Usage: android-prep.sh BASEDIR ANDROID_DIR MAIN_CLASSES TEST_CLASSES [EXTRA_PACKAGES]
#   EXTRA_PACKAGES: ':'-separated packages that get an R class with all of the app's ids.
set -euo pipefail

BASEDIR=$1
ANDROID_DIR=$2
MAIN_CLASSES=$3
TEST_CLASSES=$4
EXTRA_PACKAGES=${5:-}

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$ANDROID_DIR/gen
EXPLODED=$ANDROID_DIR/exploded
APK=$ANDROID_DIR/resources.ap_

log() { echo "[android-prep] $*"; }

# ------------------------------------------------------------------ 1. tools
need_pkgs=()
command -v aapt >/dev/null 2>&1 || need_pkgs+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need_pkgs+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need_pkgs+=(unzip)
if [ ${#need_pkgs[@]} -gt 0 ]; then
  SUDO=""
  [ "$(id -u)" -eq 0 ] || SUDO="sudo"
  log "installing ${need_pkgs[*]} with apt-get"
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q "${need_pkgs[@]}" >/dev/null
fi

mkdir -p "$ANDROID_DIR" "$EXPLODED" "$MAIN_CLASSES" "$TEST_CLASSES"

# ------------------------------------------------------------------ 2. AARs
# aapt1 cannot read some things that aapt2-built AARs contain; rewrite them in library res:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>  (format on a framework attr)
#   "@id/x" in layouts etc. (forward reference)  -> "@+id/x"
fix_res() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# explode an AAR once (again when the .aar is newer than the marker); prints the folder
explode() {
  local aar=$1 x
  x=$EXPLODED/$(basename "$aar" .aar)
  if [ ! -f "$x/.exploded" ] || [ "$aar" -nt "$x/.exploded" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qq -o "$aar" -d "$x"
    fix_res "$x/res"
    touch "$x/.exploded"
  fi
  echo "$x"
}

# copy the classes of an exploded AAR into a class output folder (once per folder)
unpack_classes() {
  local x=$1 dest=$2 stamp j
  stamp=$dest/META-INF/aar-unpacked/$(basename "$x")
  [ -f "$stamp" ] && return 0
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
  mkdir -p "$(dirname "$stamp")"; touch "$stamp"
}

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
aar_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

shopt -s nullglob
lib_res=()                 # res/ folders of main AARs, Maven order (first -S wins in aapt)
lib_assets=()
declare -A lib_rtxt=()     # package -> R.txt files
main_aars=" "
while IFS= read -r aar; do
  x=$(explode "$aar")
  main_aars+="$aar "
  unpack_classes "$x" "$MAIN_CLASSES"
  # the old support library is there for its classes only (Glide 3 and the slider name them);
  # its res would clash with androidx core's
  case "$aar" in */com/android/support/*) continue ;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then lib_res+=("$x/res"); fi
  [ -d "$x/assets" ] && lib_assets+=("$x/assets")
  pkg=$(manifest_package "$x/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ -s "$x/R.txt" ]; then lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $x/R.txt"; fi
done < <(aar_list "$ANDROID_DIR/aar-main.txt")
n_test=0
while IFS= read -r aar; do
  case "$main_aars" in *" $aar "*) continue ;; esac
  x=$(explode "$aar")
  unpack_classes "$x" "$TEST_CLASSES"          # test-only AARs (androidx.test:monitor ...)
  n_test=$((n_test + 1))
done < <(aar_list "$ANDROID_DIR/aar-all.txt")
log "AAR classes unpacked: $(aar_list "$ANDROID_DIR/aar-main.txt" | wc -l) main, $n_test test-only"

# ------------------------------------------------------------------ 3. sources in the build
SRC=$ANDROID_DIR/src
rm -rf "$SRC"; mkdir -p "$SRC"
excluded=${EXCLUDED_FILE:-$BASEDIR/build-excluded.txt}
( cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort ) \
  | grep -vxF -f <(grep -v '^#' "$excluded" 2>/dev/null | sed '/^$/d'; echo '#none#') \
  | ( cd "$BASEDIR/src/main/java" && xargs -r cp --parents -p -t "$SRC" )
stub_res=()
for d in "$BASEDIR"/stubs/*/; do
  [ "$(basename "$d")" = server ] && continue
  ( cd "$d" && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -path './res/*' -print0 | xargs -0 -r cp --parents -p -t "$SRC" )
  [ -d "$d/res" ] && stub_res+=("$d/res")
done
log "sources in the build: $(find "$SRC" -type f | wc -l) ($(grep -cv '^#' "$excluded" 2>/dev/null || true) excluded)"

# ------------------------------------------------------------------ 4. aapt
inputs=("$MANIFEST" "$ANDROID_DIR/aar-main.txt" "$0")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
for r in "${stub_res[@]}"; do inputs+=("$r"); done
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -f "$GEN/.done" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  log "resources up to date"
  exit 0
fi

# merged assets: library assets first, the app's own win; the manifest as it is (no merging)
rm -rf "$ANDROID_DIR/assets"; mkdir -p "$ANDROID_DIR/assets"
for a in "${lib_assets[@]}"; do cp -R "$a/." "$ANDROID_DIR/assets/"; done
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$ANDROID_DIR/assets/"
cp "$MANIFEST" "$ANDROID_DIR/AndroidManifest.xml"

# -S order: the app first, then the libraries; where two define the same resource the
# first -S wins (checked with aapt 10.0.0), later ones are added with --auto-add-overlay
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
for r in "${stub_res[@]}"; do res_args+=(-S "$r"); done
for r in "${lib_res[@]}"; do res_args+=(-S "$r"); done
extra_args=()
[ -n "$EXTRA_PACKAGES" ] && extra_args+=(--extra-packages "$EXTRA_PACKAGES")

rm -rf "$GEN"; mkdir -p "$GEN"
log "aapt package: app res + ${#lib_res[@]} library res folders"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$ANDROID_DIR/assets" \
  -J "$GEN" \
  "${extra_args[@]}" \
  --output-text-symbols "$ANDROID_DIR" \
  -F "$APK.tmp"

# library R classes: the symbols of the library's own R.txt with the final ids of the app's R.txt
app_pkg=$(manifest_package "$MANIFEST")
for pkg in "${!lib_rtxt[@]}"; do
  case ":$app_pkg:$EXTRA_PACKAGES:" in *":$pkg:"*) continue ;; esac
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { final[$2 " " $3] = $0; next }          # the app R.txt: "int attr foo 0x7f010000"
    {
      k = $2 " " $3
      if (!(k in final)) { missing++; next }
      if (seen[k]++) next
      if (!($2 in body)) types[++nt] = $2
      line = final[k]; value = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " value ";\n"
    }
    END {
      print "/* generated by tools/android-prep.sh from R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      for (i = 1; i <= nt; i++) {
        t = types[i]
        print "  public static final class " t " {"
        print "    private " t "() {}"
        printf "%s", body[t]
        print "  }"
      }
      print "}"
      if (missing) printf "[android-prep] %s: %d R.txt symbols not in the app R.txt (skipped)\n", pkg, missing > "/dev/stderr"
    }' "$ANDROID_DIR/R.txt" ${lib_rtxt[$pkg]} > "$out"
done

mv "$APK.tmp" "$APK"
touch "$GEN/.done"
log "wrote $APK, $(find "$GEN" -name R.java | wc -l) R.java files ($(du -sh "$GEN" | cut -f1))"
