#!/bin/bash
# Unpacks each aar into target/classes and makes R and target/yuanqu.ap_ with aapt.
# $1: a classpath with jarjar, which moves the refresh-layout aars from android.support to androidx.
set -e
t=target
mkdir -p $t/gen $t/classes
cat > $t/rules <<R
rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.widget.** androidx.core.widget.@1
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v7.widget.RecyclerView androidx.recyclerview.widget.RecyclerView
R
res=() pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  if [[ $d == *refresh* ]]; then
    java -cp "$1" org.pantsbuild.jarjar.Main process $t/rules $d/classes.jar $d/jj.jar
    mv $d/jj.jar $d/classes.jar
  fi
  unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#' {} +
    res+=(-S $d/res)
  fi
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f --auto-add-overlay -m -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pk[*]}") -F $t/yuanqu.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
