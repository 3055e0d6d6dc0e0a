#!/usr/bin/env bash
# Build step run by Maven (generate-sources): stages the sources that are not left out
# (build/excluded-sources.txt), puts the AARs' classes on the class path, and runs aapt,
# which writes the R classes and the resource package that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java and stubs/, less the list
python3 - "$base" "$target/staged-src" <<'PY'
import os, shutil, sys
base, out = sys.argv[1], sys.argv[2]
left_out = set()
with open(os.path.join(base, "build/excluded-sources.txt")) as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith("#"):
            left_out.add(line)
shutil.rmtree(out, ignore_errors=True)
for root in ("src/main/java", "stubs"):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for name in files:
            if not name.endswith((".java", ".kt")):
                continue
            rel = os.path.relpath(os.path.join(d, name), top)
            if root == "src/main/java" and rel in left_out:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(os.path.join(d, name), dest)
PY

# 2. the AARs (copied by maven-dependency-plugin into target/aar-files): classes on the class path
mkdir -p "$target/classes"
rm -rf "$target/aars"
for file in "$target"/aar-files/*.aar; do
  [ -f "$file" ] || continue
  name=$(basename "$file" .aar)
  mkdir -p "$target/aars/$name"
  unzip -qo "$file" -d "$target/aars/$name"
done
aar_res=()
packages=()
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar"res ]; then
    # aapt (v1) knows <item type="id">, not the newer <id> tag that some AARs write
    find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    aar_res+=(-S "$aar"res)
  fi
  if [ -f "$aar"AndroidManifest.xml ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done

# 3. aapt: R for the manifest's package, the packages the code imports R from, and the AARs'
while read -r pkg; do
  [ -n "$pkg" ] && [ "${pkg:0:1}" != "#" ] && packages+=("$pkg")
done < "$base/build/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${aar_res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

# aapt (v1) rejects asset names that are not ASCII (the reader's click sounds), so the assets go
# into the package here, stored uncompressed (openFd needs that)
if [ -d "$base/src/main/assets" ]; then
  python3 - "$target/resources.ap_" "$base/src/main/assets" <<'PY'
import os, sys, zipfile
apk, top = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(apk, "a") as z:
    for d, _, files in sorted(os.walk(top)):
        for name in sorted(files):
            path = os.path.join(d, name)
            z.write(path, "assets/" + os.path.relpath(path, top).replace(os.sep, "/"), zipfile.ZIP_STORED)
PY
fi

# 4. Robolectric reads the packed resources through this file
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
