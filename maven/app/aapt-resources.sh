#!/usr/bin/env bash
# Compiles the app's resources together with those of its unpacked AARs, with aapt (v1) from Debian
# (apt-get install aapt android-framework-res), against Debian's framework-res.apk:
#   - R.java for the app package and for every AAR package that has resources (--extra-packages),
#     so library classes that read their own R (android.support.v7.appcompat.R, ...design.R, ...) work;
#   - a resource apk (binary resources.arsc + compiled XML) that Robolectric loads (android_resource_apk).
# usage: aapt-resources.sh MANIFEST APP_RES_DIR AAR_DIR GEN_DIR OUT_APK [APP_EXTRA_PACKAGES] [ASSETS_DIR]
#   APP_EXTRA_PACKAGES: more packages (a:b:c) that get an R class with the app's ids, e.g. code that
#   imports com.pelnerex.core.R although the manifest package is com.pelnerex.smartword.phone
set -euo pipefail
manifest=$1 app_res=$2 aar_dir=$3 gen_dir=$4 out_apk=$5 app_extra=${6:-} assets=${7:-}
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$aapt" >/dev/null || { echo "error: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "error: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

# -S order = priority, first wins: the app, then the libraries. A library's resources never override
# another's in the support library (each uses its own names), so sorted order is enough here.
res_args=(-S "$app_res")
packages=()
while IFS= read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)")
  fi
done < <(find "$aar_dir" -name AndroidManifest.xml | LC_ALL=C sort)
extra=$(printf '%s\n' "${packages[@]}" ${app_extra//:/ } | LC_ALL=C sort -u | paste -sd: -)

asset_args=()
if [ -n "$assets" ] && [ -d "$assets" ]; then asset_args=(-A "$assets"); fi

rm -rf "$gen_dir"
mkdir -p "$gen_dir" "$(dirname "$out_apk")"
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen_dir" --extra-packages "$extra" \
  -F "$out_apk"
