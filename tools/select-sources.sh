#!/bin/bash
# app module, generate-sources phase. Args: SRC_DIR LIST_DIR OUT_DIR
# The build list: every LIST_DIR/*.txt names, one a line, what of SRC_DIR is in the build:
#   some/folder/      the folder with its sub-folders
#   some/folder/*     the folder's own files only
#   some/File.java    one file
#   -some/path        leaves out a file or folder named above
# OUT_DIR gets a link to each file that is in; both compilers read OUT_DIR.
set -euo pipefail
SRC=${1:?src}; LISTS=${2:?lists}; OUT=${3:?out}
rm -rf "$OUT"; mkdir -p "$OUT"
inc=$(mktemp); exc=$(mktemp); trap 'rm -f "$inc" "$exc"' EXIT
cat "$LISTS"/*.txt | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | while read -r e; do
  case "$e" in
    -*) echo "${e#-}" >> "$exc" ;;
    */\*) find "$SRC/${e%\*}" -maxdepth 1 -type f \( -name '*.java' -o -name '*.kt' \) >> "$inc" ;;
    */) find "$SRC/$e" -type f \( -name '*.java' -o -name '*.kt' \) >> "$inc" ;;
    *) [ -f "$SRC/$e" ] || { echo "select-sources: $e not found" >&2; exit 1; }; echo "$SRC/$e" >> "$inc" ;;
  esac
done
n=0
sort -u "$inc" | sed "s#^$SRC/##" | while read -r f; do
  skip=0
  while read -r x; do case "$f" in "$x"|"$x"/*|"${x%/}"/*) skip=1; break ;; esac; done < "$exc"
  [ $skip = 1 ] && continue
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
echo "select-sources: $(find "$OUT" -type l | wc -l) files in the build"
