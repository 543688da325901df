#!/bin/bash
# app module, generate-sources phase. Args: SRC_DIR LIST_DIR OUT_DIR
# The build list: every LIST_DIR/*.txt names, one a line, what of SRC_DIR is in the build:
#   some/folder/      the folder with its sub-folders
#   some/folder/*     the folder's own files only
#   some/File.java    one file
#   -some/path        leaves out a file or folder named above
# OUT_DIR gets a link to each file that is in; both compilers read OUT_DIR. The links are made anew in a new folder,
# which takes OUT_DIR's place only when the list of files differs (else OUT_DIR stays as it was).
set -euo pipefail
SRC=${1:?src}; LISTS=${2:?lists}; DEST=${3:?out}; OUT=$DEST.new
rm -rf "$OUT"; mkdir -p "$OUT"
inc=$(mktemp); exc=$(mktemp)
cat "$LISTS"/*.txt | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | while read -r e; do
  case "$e" in
    -*) echo "${e#-}" >> "$exc" ;;
    */\*) find "$SRC/${e%\*}" -maxdepth 1 -type f \( -name '*.java' -o -name '*.kt' \) >> "$inc" ;;
    */) find "$SRC/$e" -type f \( -name '*.java' -o -name '*.kt' \) >> "$inc" ;;
    *) [ -f "$SRC/$e" ] || { echo "select-sources: $e not found" >&2; exit 1; }; echo "$SRC/$e" >> "$inc" ;;
  esac
done
sel=$(mktemp); pkg=$(mktemp); trap 'rm -f "$inc" "$exc" "$sel" "$pkg"' EXIT
sort -u "$inc" | sed "s#^$SRC/##" | awk 'NR == FNR { sub(/\/$/, ""); x[$0]; next }
  { for (p = $0; ; sub(/\/[^\/]*$/, "", p)) { if (p in x) next; if (p !~ /\//) break } print }' "$exc" - > "$sel"
# a Java file's link stands where its package puts it (javac's up-to-date check looks for its class there)
(cd "$SRC" && grep '\.java$' "$sel" | tr '\n' '\0' | xargs -0 grep -m1 -H -E '^[[:space:]]*package[[:space:]]') \
  | sed -E 's#^([^:]*):[[:space:]]*package[[:space:]]+([A-Za-z0-9_.]+).*#\1 \2#' > "$pkg" || true
awk 'NR == FNR { p[$1] = $2; next } { d = $0; sub(/[^\/]*$/, "", d); b = substr($0, length(d) + 1)
  if ($0 in p) { d = p[$0]; gsub(/\./, "/", d); d = d "/" } print $0, d b }' "$pkg" "$sel" > "$inc"
(cd "$OUT" && awk '{ sub(/[^\/]*$/, "", $2); if ($2 != "") print $2 }' "$inc" | sort -u | xargs -r mkdir -p)
while read -r f l; do ln -s "$SRC/$f" "$OUT/$l"; done < "$inc"
links() { (cd "$1" && find . -type l -printf '%p %l\n' | sort); }
if [ -d "$DEST" ] && [ "$(links "$OUT")" = "$(links "$DEST")" ]; then
  rm -rf "$OUT"; echo "select-sources: $(find "$DEST" -type l | wc -l) files in the build (unchanged)"
else
  rm -rf "$DEST"; mv "$OUT" "$DEST"; echo "select-sources: $(find "$DEST" -type l | wc -l) files in the build"
fi
