/*
 * Maps bracketed emoticon text tokens to Android mipmap drawable resource ids. One hundred string
 * constants, f1 to f100, hold the tokens. A static initializer pairs each constant with the mipmap
 * resource of the same name and stores the pairs in the shared map gifFaceInfo. Callers look a
 * token up in that map to find the image to show in its place, and a token that was never
 * registered gets null from get. Nothing here parses message text; the class only supplies the
 * lookup table.
 */
package com.example.socket.app.doctor.utils;

import com.example.socket.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static. Reading an fN constant from other code does not by itself initialize the
 * class, because compile-time String constants are inlined at the use site. The first access to
 * gifFaceInfo does initialize it, which runs the static block and fills the map.
 */
public class FaceData {
    /**
     * Shared, mutable lookup table filled by the static block below when the class initializes.
     * Keys are the full tokens including the square brackets, so text must be matched with its
     * brackets to get a hit. This field initializer must stay textually before the static block:
     * static initializers run in source order, and the block would otherwise call put on a null
     * map. Any later put or remove by other code changes the table for every user of the class.
     */
    public static Map<String, Integer> gifFaceInfo = new HashMap<>();
    /**
     * Each fN constant holds one token, and its number N matches the resource R.mipmap.fN it is
     * paired with in the static block. Adding an emoticon therefore needs three things: a constant
     * here, an image resource with the same name, and a line in the static block.
     */
    public static final String f1 = "[惊讶]";
    public static final String f2 = "[抓狂]";
    public static final String f3 = "[色]";
    public static final String f4 = "[害羞]";
    public static final String f5 = "[得意]";
    public static final String f6 = "[闭嘴]";
    public static final String f7 = "[擦汗]";
    public static final String f8 = "[睡]";
    public static final String f9 = "[大哭]";
    public static final String f10 = "[尴尬]";
    public static final String f11 = "[发怒]";
    public static final String f12 = "[嘘]";
    public static final String f13 = "[呲牙]";
    public static final String f14 = "[微笑]";
    public static final String f15 = "[难过]";
    public static final String f16 = "[酷]";
    public static final String f17 = "[折磨]";
    public static final String f18 = "[吐]";
    public static final String f19 = "[偷笑]";
    public static final String f20 = "[可爱]";
    public static final String f21 = "[白眼]";
    public static final String f22 = "[流泪]";
    public static final String f23 = "[饥饿]";
    public static final String f24 = "[困]";
    public static final String f25 = "[惊恐]";
    public static final String f26 = "[流汗]";
    public static final String f27 = "[憨笑]";
    public static final String f28 = "[大兵]";
    public static final String f29 = "[奋斗]";
    public static final String f30 = "[疑问]";
    public static final String f31 = "[冷汗]";
    public static final String f32 = "[晕]";
    public static final String f33 = "[衰]";
    public static final String f34 = "[骷髅]";
    public static final String f35 = "[敲打]";
    public static final String f36 = "[再见]";
    public static final String f37 = "[发呆]";
    public static final String f38 = "[调皮]";
    public static final String f39 = "[跳跳]";
    public static final String f40 = "[咒骂]";
    public static final String f41 = "[抠鼻]";
    public static final String f42 = "[鼓掌]";
    public static final String f43 = "[糗大了]";
    public static final String f44 = "[坏笑]";
    public static final String f45 = "[左哼哼]";
    public static final String f46 = "[右哼哼]";
    public static final String f47 = "[哈欠]";
    public static final String f48 = "[鄙视]";
    public static final String f49 = "[委屈]";
    public static final String f50 = "[快哭了]";
    public static final String f51 = "[阴险]";
    public static final String f52 = "[亲亲]";
    public static final String f53 = "[吓]";
    public static final String f54 = "[可怜]";
    public static final String f55 = "[菜刀]";
    public static final String f56 = "[西瓜]";
    public static final String f57 = "[啤酒]";
    public static final String f58 = "[篮球]";
    public static final String f59 = "[乒乓球]";
    public static final String f60 = "[咖啡]";
    public static final String f61 = "[饭]";
    public static final String f62 = "[猪头]";
    public static final String f63 = "[玫瑰]";
    public static final String f64 = "[凋谢]";
    public static final String f65 = "[示爱]";
    public static final String f66 = "[爱心]";
    public static final String f67 = "[心碎]";
    public static final String f68 = "[蛋糕]";
    public static final String f69 = "[闪电]";
    public static final String f70 = "[炸弹]";
    public static final String f71 = "[刀]";
    public static final String f72 = "[足球]";
    public static final String f73 = "[瓢虫]";
    public static final String f74 = "[便便]";
    public static final String f75 = "[月亮]";
    public static final String f76 = "[太阳]";
    public static final String f77 = "[礼物]";
    public static final String f78 = "[拥抱]";
    public static final String f79 = "[强]";
    public static final String f80 = "[弱]";
    public static final String f81 = "[握手]";
    public static final String f82 = "[胜利]";
    public static final String f83 = "[抱拳]";
    public static final String f84 = "[勾引]";
    public static final String f85 = "[拳头]";
    public static final String f86 = "[差劲]";
    public static final String f87 = "[爱你]";
    /**
     * Unlike the tokens around them, f88 and f89 use ASCII letters inside the brackets. Map keys
     * compare with String equals, so case matters and a lowercase variant of either token would
     * not match.
     */
    public static final String f88 = "[NO]";
    public static final String f89 = "[OK]";
    public static final String f90 = "[爱情]";
    public static final String f91 = "[飞吻]";
    public static final String f92 = "[撇嘴]";
    public static final String f93 = "[发抖]";
    public static final String f94 = "[怄火]";
    public static final String f95 = "[转圈]";
    public static final String f96 = "[磕头]";
    public static final String f97 = "[回头]";
    public static final String f98 = "[跳绳]";
    public static final String f99 = "[挥手]";
    public static final String f100 = "[傲慢]";

    /**
     * Thin wrapper over Map.put that takes the map, the token and the resource id. Because put
     * replaces the previous value, registering the same token twice keeps only the later resource
     * id. The map then ends up one entry short of the number of calls.
     */
    private static void addString(Map<String, Integer> map, String smile, int resoucre) {
        map.put(smile, resoucre);
    }

    static {
        // Runs once, at class initialization, before any code can read gifFaceInfo through this
        // class. Every call passes the same map, and the order of calls would only matter if two
        // tokens were equal, since the last put wins. Each line binds constant fN to R.mipmap.fN,
        // for example f1 to R.mipmap.f1 and f100 to R.mipmap.f100. Keeping the same N on both
        // sides is what keeps tokens and images aligned.
        addString(gifFaceInfo, f1, R.mipmap.f1);
        addString(gifFaceInfo, f2, R.mipmap.f2);
        addString(gifFaceInfo, f3, R.mipmap.f3);
        addString(gifFaceInfo, f4, R.mipmap.f4);
        addString(gifFaceInfo, f5, R.mipmap.f5);
        addString(gifFaceInfo, f6, R.mipmap.f6);
        addString(gifFaceInfo, f7, R.mipmap.f7);
        addString(gifFaceInfo, f8, R.mipmap.f8);
        addString(gifFaceInfo, f9, R.mipmap.f9);
        addString(gifFaceInfo, f10, R.mipmap.f10);
        addString(gifFaceInfo, f11, R.mipmap.f11);
        addString(gifFaceInfo, f12, R.mipmap.f12);
        addString(gifFaceInfo, f13, R.mipmap.f13);
        addString(gifFaceInfo, f14, R.mipmap.f14);
        addString(gifFaceInfo, f15, R.mipmap.f15);
        addString(gifFaceInfo, f16, R.mipmap.f16);
        addString(gifFaceInfo, f17, R.mipmap.f17);
        addString(gifFaceInfo, f18, R.mipmap.f18);
        addString(gifFaceInfo, f19, R.mipmap.f19);
        addString(gifFaceInfo, f20, R.mipmap.f20);
        addString(gifFaceInfo, f21, R.mipmap.f21);
        addString(gifFaceInfo, f22, R.mipmap.f22);
        addString(gifFaceInfo, f23, R.mipmap.f23);
        addString(gifFaceInfo, f24, R.mipmap.f24);
        addString(gifFaceInfo, f25, R.mipmap.f25);
        addString(gifFaceInfo, f26, R.mipmap.f26);
        addString(gifFaceInfo, f27, R.mipmap.f27);
        addString(gifFaceInfo, f28, R.mipmap.f28);
        addString(gifFaceInfo, f29, R.mipmap.f29);
        addString(gifFaceInfo, f30, R.mipmap.f30);
        addString(gifFaceInfo, f31, R.mipmap.f31);
        addString(gifFaceInfo, f32, R.mipmap.f32);
        addString(gifFaceInfo, f33, R.mipmap.f33);
        addString(gifFaceInfo, f34, R.mipmap.f34);
        addString(gifFaceInfo, f35, R.mipmap.f35);
        addString(gifFaceInfo, f36, R.mipmap.f36);
        addString(gifFaceInfo, f37, R.mipmap.f37);
        addString(gifFaceInfo, f38, R.mipmap.f38);
        addString(gifFaceInfo, f39, R.mipmap.f39);
        addString(gifFaceInfo, f40, R.mipmap.f40);
        addString(gifFaceInfo, f41, R.mipmap.f41);
        addString(gifFaceInfo, f42, R.mipmap.f42);
        addString(gifFaceInfo, f43, R.mipmap.f43);
        addString(gifFaceInfo, f44, R.mipmap.f44);
        addString(gifFaceInfo, f45, R.mipmap.f45);
        addString(gifFaceInfo, f46, R.mipmap.f46);
        addString(gifFaceInfo, f47, R.mipmap.f47);
        addString(gifFaceInfo, f48, R.mipmap.f48);
        addString(gifFaceInfo, f49, R.mipmap.f49);
        addString(gifFaceInfo, f50, R.mipmap.f50);
        addString(gifFaceInfo, f51, R.mipmap.f51);
        addString(gifFaceInfo, f52, R.mipmap.f52);
        addString(gifFaceInfo, f53, R.mipmap.f53);
        addString(gifFaceInfo, f54, R.mipmap.f54);
        addString(gifFaceInfo, f55, R.mipmap.f55);
        addString(gifFaceInfo, f56, R.mipmap.f56);
        addString(gifFaceInfo, f57, R.mipmap.f57);
        addString(gifFaceInfo, f58, R.mipmap.f58);
        addString(gifFaceInfo, f59, R.mipmap.f59);
        addString(gifFaceInfo, f60, R.mipmap.f60);
        addString(gifFaceInfo, f61, R.mipmap.f61);
        addString(gifFaceInfo, f62, R.mipmap.f62);
        addString(gifFaceInfo, f63, R.mipmap.f63);
        addString(gifFaceInfo, f64, R.mipmap.f64);
        addString(gifFaceInfo, f65, R.mipmap.f65);
        addString(gifFaceInfo, f66, R.mipmap.f66);
        addString(gifFaceInfo, f67, R.mipmap.f67);
        addString(gifFaceInfo, f68, R.mipmap.f68);
        addString(gifFaceInfo, f69, R.mipmap.f69);
        addString(gifFaceInfo, f70, R.mipmap.f70);
        addString(gifFaceInfo, f71, R.mipmap.f71);
        addString(gifFaceInfo, f72, R.mipmap.f72);
        addString(gifFaceInfo, f73, R.mipmap.f73);
        addString(gifFaceInfo, f74, R.mipmap.f74);
        addString(gifFaceInfo, f75, R.mipmap.f75);
        addString(gifFaceInfo, f76, R.mipmap.f76);
        addString(gifFaceInfo, f77, R.mipmap.f77);
        addString(gifFaceInfo, f78, R.mipmap.f78);
        addString(gifFaceInfo, f79, R.mipmap.f79);
        addString(gifFaceInfo, f80, R.mipmap.f80);
        addString(gifFaceInfo, f81, R.mipmap.f81);
        addString(gifFaceInfo, f82, R.mipmap.f82);
        addString(gifFaceInfo, f83, R.mipmap.f83);
        addString(gifFaceInfo, f84, R.mipmap.f84);
        addString(gifFaceInfo, f85, R.mipmap.f85);
        addString(gifFaceInfo, f86, R.mipmap.f86);
        addString(gifFaceInfo, f87, R.mipmap.f87);
        addString(gifFaceInfo, f88, R.mipmap.f88);
        addString(gifFaceInfo, f89, R.mipmap.f89);
        addString(gifFaceInfo, f90, R.mipmap.f90);
        addString(gifFaceInfo, f91, R.mipmap.f91);
        addString(gifFaceInfo, f92, R.mipmap.f92);
        addString(gifFaceInfo, f93, R.mipmap.f93);
        addString(gifFaceInfo, f94, R.mipmap.f94);
        addString(gifFaceInfo, f95, R.mipmap.f95);
        addString(gifFaceInfo, f96, R.mipmap.f96);
        addString(gifFaceInfo, f97, R.mipmap.f97);
        addString(gifFaceInfo, f98, R.mipmap.f98);
        addString(gifFaceInfo, f99, R.mipmap.f99);
        // Last registration. A further emoticon would need its own constant above and a matching
        // line after this one; otherwise its token would be defined but absent from the map.
        addString(gifFaceInfo, f100, R.mipmap.f100);
    }
}
