#!/usr/bin/env bash
# Moxy's processor (kapt) writes a $$PresentersBinder, $$ViewStateProvider and $$State for every
# presenter host, presenter and view; the tree holds some of them already (checked-in generated
# code). The checked-in copy is the one built:
#   sources: kapt reads target/src-kapt, the compiled set less the checked-in Moxy classes, so
#            javac does not meet a class twice while the processor runs;
#   twins:   after kapt, a generated class that the compiled set already declares is removed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
moxy_files() { grep -rlE '(class|object)\s+`?\w+\$\$(ViewStateProvider|State|PresentersBinder)`?' $T/src-main || true; }
case "${1:-}" in
  sources)
    rm -rf $T/src-kapt && cp -al $T/src-main $T/src-kapt
    moxy_files | sed "s|^$T/src-main/|$T/src-kapt/|" | xargs -r rm -f
    ;;
  twins)
    GEN=$T/generated-sources/kapt/compile
    [ -d $GEN ] || exit 0
    declared=$(mktemp)
    moxy_files | xargs -r perl -ne '
      $p = $1 if /^package\s+([\w.]+)/;
      print "$p.$1\n" while /\b(?:class|object)\s+`?(\w+\$\$\w+)`?/g;
      close ARGV if eof' | sort -u > "$declared"
    find $GEN -name '*.java' | while read -r f; do
      rel=${f#$GEN/}; fqn=$(echo "${rel%.java}" | tr / .)
      if grep -qxF "$fqn" "$declared"; then rm "$f"; fi
    done
    rm -f "$declared"
    ;;
  *) echo "usage: $0 sources|twins" >&2; exit 2 ;;
esac
