/*
 * Builds a static lookup table from 100 bracket-wrapped text tokens to Android mipmap resource
 * ids, filled once by the static initializer when the class is first loaded. Each constant fN is
 * paired with R.mipmap.fN by the same number, so the constants give code a stable name for each
 * token and the public map turns a token found in text into the id of its image. Nothing is
 * computed at lookup time; all work happens during class initialisation.
 */
package com.example.socket.app.utils;

import com.example.socket.R;

import java.util.HashMap;
import java.util.Map;

public class FaceData {


	/**
	 * Keys are the exact token text, brackets included, so a lookup must match case and brackets
	 * exactly; an unknown token gives null, and unboxing that null into an int would throw a
	 * NullPointerException. This initializer must stay above the static block: static initialisers
	 * run in textual order, so if the block came first the map would be filled and then replaced
	 * by this new empty one.
	 */
	public static Map<String, Integer> gifFaceInfo = new HashMap<String, Integer>();

	/**
	 * Plain put, so if two constants ever held equal text, the later call would silently replace
	 * the earlier resource id and the map would hold fewer than 100 entries.
	 */
	private static void addString(Map<String, Integer> map, String key, int value) {
		map.put(key, value);
	}


	/**
	 * Each token pairs with the resource of the same number in the static block below. Adding one
	 * needs three matching parts: a new constant, a new addString line and a mipmap resource with
	 * that name, or R.mipmap.fN will not compile. These are compile-time constants, so their
	 * position relative to the static block does not affect their values.
	 */
	public final static String f1 = "[惊讶]";
	public final static String f2 = "[抓狂]";
	public final static String f3 = "[色]";
	public final static String f4 = "[害羞]";
	public final static String f5 = "[得意]";
	public final static String f6 = "[闭嘴]";
	public final static String f7 = "[擦汗]";
	public final static String f8 = "[睡]";
	public final static String f9 = "[大哭]";
	public final static String f10 = "[尴尬]";
	public final static String f11 = "[发怒]";
	public final static String f12 = "[嘘]";
	public final static String f13 = "[呲牙]";
	public final static String f14 = "[微笑]";
	public final static String f15 = "[难过]";
	public final static String f16 = "[酷]";
	public final static String f17 = "[折磨]";
	public final static String f18 = "[吐]";
	public final static String f19 = "[偷笑]";
	public final static String f20 = "[可爱]";
	public final static String f21 = "[白眼]";
	public final static String f22 = "[流泪]";
	public final static String f23 = "[饥饿]";
	public final static String f24 = "[困]";
	public final static String f25 = "[惊恐]";
	public final static String f26 = "[流汗]";
	public final static String f27 = "[憨笑]";
	public final static String f28 = "[大兵]";
	public final static String f29 = "[奋斗]";
	public final static String f30 = "[疑问]";
	public final static String f31 = "[冷汗]";
	public final static String f32 = "[晕]";
	public final static String f33 = "[衰]";
	public final static String f34 = "[骷髅]";
	public final static String f35 = "[敲打]";
	public final static String f36 = "[再见]";
	public final static String f37 = "[发呆]";
	public final static String f38 = "[调皮]";
	public final static String f39 = "[跳跳]";
	public final static String f40 = "[咒骂]";
	public final static String f41 = "[抠鼻]";
	public final static String f42 = "[鼓掌]";
	public final static String f43 = "[糗大了]";
	public final static String f44 = "[坏笑]";
	public final static String f45 = "[左哼哼]";
	public final static String f46 = "[右哼哼]";
	public final static String f47 = "[哈欠]";
	public final static String f48 = "[鄙视]";
	public final static String f49 = "[委屈]";
	public final static String f50 = "[快哭了]";
	public final static String f51 = "[阴险]";
	public final static String f52 = "[亲亲]";
	public final static String f53 = "[吓]";
	public final static String f54 = "[可怜]";
	public final static String f55 = "[菜刀]";
	public final static String f56 = "[西瓜]";
	public final static String f57 = "[啤酒]";
	public final static String f58 = "[篮球]";
	public final static String f59 = "[乒乓球]";
	public final static String f60 = "[咖啡]";
	public final static String f61 = "[饭]";
	public final static String f62 = "[猪头]";
	public final static String f63 = "[玫瑰]";
	public final static String f64 = "[凋谢]";
	public final static String f65 = "[示爱]";
	public final static String f66 = "[爱心]";
	public final static String f67 = "[心碎]";
	public final static String f68 = "[蛋糕]";
	public final static String f69 = "[闪电]";
	public final static String f70 = "[炸弹]";
	public final static String f71 = "[刀]";
	public final static String f72 = "[足球]";
	public final static String f73 = "[瓢虫]";
	public final static String f74 = "[便便]";
	public final static String f75 = "[月亮]";
	public final static String f76 = "[太阳]";
	public final static String f77 = "[礼物]";
	public final static String f78 = "[拥抱]";
	public final static String f79 = "[强]";
	public final static String f80 = "[弱]";
	public final static String f81 = "[握手]";
	public final static String f82 = "[胜利]";
	public final static String f83 = "[抱拳]";
	public final static String f84 = "[勾引]";
	public final static String f85 = "[拳头]";
	public final static String f86 = "[差劲]";
	public final static String f87 = "[爱你]";
	/**
	 * The two ASCII tokens are matched case-sensitively, so lowercase forms of them will not be
	 * found in the map.
	 */
	public final static String f88 = "[NO]";
	public final static String f89 = "[OK]";
	public final static String f90 = "[爱情]";
	public final static String f91 = "[飞吻]";
	public final static String f92 = "[撇嘴]";
	public final static String f93 = "[发抖]";
	public final static String f94 = "[怄火]";
	public final static String f95 = "[转圈]";
	public final static String f96 = "[磕头]";
	public final static String f97 = "[回头]";
	public final static String f98 = "[跳绳]";
	public final static String f99 = "[挥手]";
	public final static String f100 = "[傲慢]";

	static {
		// Runs once, after gifFaceInfo has been created, and fills it in order f1 to f100. HashMap
		// does not keep this insertion order, so code that iterates the map must not expect the
		// tokens in numeric order.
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
		// With all 100 keys distinct, as they are here, the map ends with exactly 100 entries.
		addString(gifFaceInfo, f100, R.mipmap.f100);
	}
}
