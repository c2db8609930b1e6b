/*
 * Builds a fixed table of thirteen gamepad layouts once, when the class is initialized, and
 * publishes it through one static list. Each layout is put together the same way. A drawable
 * resource id, two four-float lists, one three-float list and a twelve-entry list of ButtonSpec
 * values (three floats plus a text label) go to the GamepadLayout constructor in that order.
 * Nothing here reads the values back, so editing a layout means editing its literals. The only
 * positions that matter are each entry's slot in its button array and each layout's place in the
 * final list.
 */
package unnamed;

import com.sun.stream.R;

import java.util.List;

/**
 * Declared abstract and given only static members, so it exists to hold the layouts table; nothing
 * in it creates instances.
 */
public abstract class GamepadLayouts {
	/**
	 * Set exactly once, at the end of the static block, to the thirteen layouts; they are numbered
	 * 0 to 12 below by their position. It is a raw List, so callers get no element type from the
	 * compiler and must cast to GamepadLayout. If any constructor in the block throws, class
	 * initialization fails with ExceptionInInitializerError, and later access fails with
	 * NoClassDefFoundError.
	 */
	public static final List layouts;

	static {
		// Layout 0, tied to R.drawable.gamepad_test_generic. Its first list starts at (100, 60)
		// rather than at zero, unlike the {0, 0, 1536, 1024} list most later layouts use; layout 2
		// repeats these exact values.
		List list = ListUtils.asList(new Float[]{100.0F, 60.0F, 1475.0F, 840.0F});
		// Here the values at index 1 and 3 are equal (560 and 560), as they are in seven of the
		// thirteen layouts; layout 1, for one, has 314 and 555.
		List list1 = ListUtils.asList(new Float[]{600.0F, 560.0F, 1070.0F, 560.0F});
		// In every layout this three-float list keeps its third value between 70 and 103, while
		// the first two values vary widely.
		List list2 = ListUtils.asList(new Float[]{400.0F, 355.0F, 80.0F});
		// All twelve slots are assigned before the array is wrapped, though in scattered order
		// through temporaries; a slot left unassigned would reach GamepadLayout as null.
		ButtonSpec[] buttonSpecArray1 = new ButtonSpec[12];
		// In every layout, slots 0 to 3 share a single third value: 43 here, 48 in layout 1, 45 in
		// layout 4.
		buttonSpecArray1[0] = new ButtonSpec(1270.0F, 455.0F, 43.0F, "3");
		buttonSpecArray1[1] = new ButtonSpec(1370.0F, 355.0F, 43.0F, "2");
		ButtonSpec buttonSpec1_3_ = new ButtonSpec(1170.0F, 355.0F, 43.0F, "4");
		ButtonSpec buttonSpec1_4_ = new ButtonSpec(1270.0F, 255.0F, 43.0F, "1");
		ButtonSpec buttonSpec1_5_ = new ButtonSpec(711.0F, 333.0F, 30.0F, "Select");
		ButtonSpec buttonSpec1_6_ = new ButtonSpec(960.0F, 333.0F, 30.0F, "Start");
		ButtonSpec buttonSpec1_7_ = new ButtonSpec(835.0F, 427.0F, 32.0F, "Home");
		// Slot 7 here is (-100, -100, 0) with an empty label, as in layouts 2 and 3. Layouts 5 to
		// 9 use (-1, -1, 0) with an empty label instead. Layouts 1, 4, 10, 11 and 12 put a
		// labelled entry with a nonzero third value in this slot.
		ButtonSpec buttonSpec1_8_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "");
		ButtonSpec buttonSpec1_9_ = new ButtonSpec(410.0F, 111.0F, 35.0F, "L1");
		ButtonSpec buttonSpec2_0_ = new ButtonSpec(1265.0F, 111.0F, 35.0F, "R1");
		// Slots 10 and 11 hold (-100, -100, 0) with a label in all thirteen layouts; apart from
		// them, a zero third value appears only in the empty-label slot 7 entries.
		ButtonSpec buttonSpec2_1_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec2_2_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		// The temporaries only delay the stores, and what counts is the final slot index.
		// Reordering these statements changes nothing, but changing an index moves a label to
		// another slot.
		buttonSpecArray1[2] = buttonSpec1_3_;
		buttonSpecArray1[3] = buttonSpec1_4_;
		buttonSpecArray1[4] = buttonSpec1_5_;
		buttonSpecArray1[5] = buttonSpec1_6_;
		buttonSpecArray1[6] = buttonSpec1_7_;
		buttonSpecArray1[7] = buttonSpec1_8_;
		buttonSpecArray1[8] = buttonSpec1_9_;
		buttonSpecArray1[9] = buttonSpec2_0_;
		buttonSpecArray1[10] = buttonSpec2_1_;
		buttonSpecArray1[11] = buttonSpec2_2_;
		List list3 = ListUtils.asList(buttonSpecArray1);
		// The argument order is drawable id, the three float lists in the order built above, then
		// the button list, and all thirteen calls follow it. The raw List locals give the compiler
		// no element types, so swapping two list arguments would still compile.
		GamepadLayout layout = new GamepadLayout(R.drawable.gamepad_test_generic, list, list1, list2, list3);
		// Layout 1 builds its first list element by element, but it ends up with the same values,
		// {0, 0, 1536, 1024}, that layouts 4 to 9 and 12 use.
		Float[] floats2 = new Float[4];
		floats2[0] = Float.valueOf(0.0F);
		floats2[1] = Float.valueOf(0.0F);
		float f1 = 1536.0F;
		Float float1 = Float.valueOf(f1);
		floats2[2] = float1;
		float f0 = 1024.0F;
		Float float0 = Float.valueOf(f0);
		floats2[3] = float0;
		List list4 = ListUtils.asList(floats2);
		List list5 = ListUtils.asList(new Float[]{365.0F, 314.0F, 976.0F, 555.0F});
		List list6 = ListUtils.asList(new Float[]{566.0F, 566.0F, 80.0F});
		ButtonSpec[] buttonSpecArray5 = new ButtonSpec[12];
		ButtonSpec buttonSpec5_0_ = new ButtonSpec(1177.0F, 425.0F, 48.0F, "A");
		ButtonSpec buttonSpec5_1_ = new ButtonSpec(1280.0F, 319.0F, 48.0F, "B");
		buttonSpecArray5[0] = buttonSpec5_0_;
		ButtonSpec buttonSpec5_2_ = new ButtonSpec(1072.0F, 314.0F, 48.0F, "X");
		ButtonSpec buttonSpec5_3_ = new ButtonSpec(1177.0F, 212.0F, 48.0F, "Y");
		ButtonSpec buttonSpec5_4_ = new ButtonSpec(652.0F, 310.0F, 34.0F, "View");
		ButtonSpec buttonSpec5_5_ = new ButtonSpec(882.0F, 310.0F, 34.0F, "Menu");
		buttonSpecArray5[1] = buttonSpec5_1_;
		buttonSpecArray5[2] = buttonSpec5_2_;
		buttonSpecArray5[3] = buttonSpec5_3_;
		buttonSpecArray5[4] = buttonSpec5_4_;
		buttonSpecArray5[5] = buttonSpec5_5_;
		// Unlike layout 0, slots 6 and 7 both hold labelled entries here, and slot 6 has this
		// layout's largest third value (63).
		buttonSpecArray5[6] = new ButtonSpec(767.0F, 168.0F, 63.0F, "Xbox");
		buttonSpecArray5[7] = new ButtonSpec(767.0F, 399.0F, 43.0F, "Share");
		buttonSpecArray5[8] = new ButtonSpec(360.0F, 67.0F, 34.0F, "LB");
		buttonSpecArray5[9] = new ButtonSpec(1175.0F, 67.0F, 34.0F, "RB");
		buttonSpecArray5[10] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "LT");
		buttonSpecArray5[11] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "RT");
		List list7 = ListUtils.asList(buttonSpecArray5);
		GamepadLayout layout1 = new GamepadLayout(R.drawable.gamepad_physical_series, list4, list5, list6, list7);
		// Layout 2 repeats layout 0's two four-float lists value for value, but builds new lists
		// instead of reusing the earlier locals.
		List list8 = ListUtils.asList(new Float[]{100.0F, 60.0F, 1475.0F, 840.0F});
		List list9 = ListUtils.asList(new Float[]{600.0F, 560.0F, 1070.0F, 560.0F});
		List list10 = ListUtils.asList(new Float[]{383.0F, 374.0F, 80.0F});
		ButtonSpec[] buttonSpecArray9 = new ButtonSpec[12];
		// These labels are non-ASCII characters, so the source must be compiled with an encoding
		// that keeps them, such as UTF-8.
		buttonSpecArray9[0] = new ButtonSpec(1290.0F, 474.0F, 43.0F, "×");
		buttonSpecArray9[1] = new ButtonSpec(1390.0F, 374.0F, 43.0F, "○");
		buttonSpecArray9[2] = new ButtonSpec(1190.0F, 374.0F, 43.0F, "□");
		buttonSpecArray9[3] = new ButtonSpec(1290.0F, 274.0F, 43.0F, "△");
		// Slot 4 is "Share" here, while layout 1 uses "Share" at slot 7, so one label does not
		// mean one slot across layouts.
		buttonSpecArray9[4] = new ButtonSpec(540.0F, 242.0F, 30.0F, "Share");
		buttonSpecArray9[5] = new ButtonSpec(1130.0F, 242.0F, 30.0F, "Options");
		ButtonSpec buttonSpec9_0_ = new ButtonSpec(835.0F, 565.0F, 32.0F, "PS");
		ButtonSpec buttonSpec9_1_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "");
		buttonSpecArray9[6] = buttonSpec9_0_;
		ButtonSpec buttonSpec9_2_ = new ButtonSpec(410.0F, 111.0F, 35.0F, "L1");
		buttonSpecArray9[7] = buttonSpec9_1_;
		ButtonSpec buttonSpec9_3_ = new ButtonSpec(1265.0F, 111.0F, 35.0F, "R1");
		ButtonSpec buttonSpec9_4_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec9_5_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray9[8] = buttonSpec9_2_;
		buttonSpecArray9[9] = buttonSpec9_3_;
		buttonSpecArray9[10] = buttonSpec9_4_;
		buttonSpecArray9[11] = buttonSpec9_5_;
		List list11 = ListUtils.asList(buttonSpecArray9);
		GamepadLayout layout2 = new GamepadLayout(R.drawable.gamepad_test_ps4, list8, list9, list10, list11);
		// Layout 3 keeps layout 2's slot plan with different numbers, and its first list starts at
		// (30, 38) rather than at zero.
		List list12 = ListUtils.asList(new Float[]{30.0F, 38.0F, 1500.0F, 920.0F});
		List list13 = ListUtils.asList(new Float[]{543.0F, 538.0F, 1022.0F, 538.0F});
		List list14 = ListUtils.asList(new Float[]{320.0F, 337.0F, 80.0F});
		ButtonSpec[] buttonSpecArray13 = new ButtonSpec[12];
		buttonSpecArray13[0] = new ButtonSpec(1240.0F, 436.0F, 43.0F, "×");
		buttonSpecArray13[1] = new ButtonSpec(1340.0F, 336.0F, 43.0F, "○");
		buttonSpecArray13[2] = new ButtonSpec(1140.0F, 336.0F, 43.0F, "□");
		buttonSpecArray13[3] = new ButtonSpec(1240.0F, 236.0F, 43.0F, "△");
		buttonSpecArray13[4] = new ButtonSpec(437.0F, 183.0F, 30.0F, "Create");
		buttonSpecArray13[5] = new ButtonSpec(1124.0F, 183.0F, 30.0F, "Options");
		ButtonSpec buttonSpec13_0_ = new ButtonSpec(782.0F, 525.0F, 32.0F, "PS");
		ButtonSpec buttonSpec13_1_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "");
		buttonSpecArray13[6] = buttonSpec13_0_;
		ButtonSpec buttonSpec13_2_ = new ButtonSpec(337.0F, 88.0F, 35.0F, "L1");
		buttonSpecArray13[7] = buttonSpec13_1_;
		ButtonSpec buttonSpec13_3_ = new ButtonSpec(1222.0F, 88.0F, 35.0F, "R1");
		ButtonSpec buttonSpec13_4_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec13_5_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray13[8] = buttonSpec13_2_;
		buttonSpecArray13[9] = buttonSpec13_3_;
		buttonSpecArray13[10] = buttonSpec13_4_;
		buttonSpecArray13[11] = buttonSpec13_5_;
		List list15 = ListUtils.asList(buttonSpecArray13);
		GamepadLayout layout3 = new GamepadLayout(R.drawable.gamepad_test_ps5, list12, list13, list14, list15);
		// The four values are boxed into Float objects before the array is built, which gives the
		// same result as writing {0, 0, 1536, 1024} inline.
		Float float2 = Float.valueOf(0.0F);
		Float float3 = Float.valueOf(0.0F);
		float f2 = 1536.0F;
		Float float4 = Float.valueOf(f2);
		float f3 = 1024.0F;
		Float float5 = Float.valueOf(f3);
		List list16 = ListUtils.asList(new Float[]{float2, float3, float4, float5});
		List list17 = ListUtils.asList(new Float[]{325.0F, 321.0F, 991.0F, 535.0F});
		List list18 = ListUtils.asList(new Float[]{538.0F, 522.0F, 74.0F});
		ButtonSpec[] buttonSpecArray17 = new ButtonSpec[12];
		// Slots 0 to 3 run B, A, Y, X here, the same order as layouts 10 to 12; layouts 1 and 5 to
		// 8 run A, B, X, Y instead.
		buttonSpecArray17[0] = new ButtonSpec(1180.0F, 418.0F, 45.0F, "B");
		ButtonSpec buttonSpec17_0_ = new ButtonSpec(1290.0F, 318.0F, 45.0F, "A");
		ButtonSpec buttonSpec17_1_ = new ButtonSpec(1072.0F, 318.0F, 45.0F, "Y");
		buttonSpecArray17[1] = buttonSpec17_0_;
		buttonSpecArray17[2] = buttonSpec17_1_;
		buttonSpecArray17[3] = new ButtonSpec(1178.0F, 223.0F, 45.0F, "X");
		// Slots 4 and 5 carry a minus sign and a plus sign, and slots 6 and 7 carry "Home" and
		// "Capture", so every slot below 10 holds a labelled entry.
		buttonSpecArray17[4] = new ButtonSpec(579.0F, 210.0F, 33.0F, "−");
		buttonSpecArray17[5] = new ButtonSpec(956.0F, 210.0F, 33.0F, "+");
		buttonSpecArray17[6] = new ButtonSpec(903.0F, 325.0F, 33.0F, "Home");
		buttonSpecArray17[7] = new ButtonSpec(628.0F, 325.0F, 33.0F, "Capture");
		buttonSpecArray17[8] = new ButtonSpec(365.0F, 60.0F, 38.0F, "L");
		buttonSpecArray17[9] = new ButtonSpec(1174.0F, 60.0F, 38.0F, "R");
		buttonSpecArray17[10] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "ZL");
		buttonSpecArray17[11] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "ZR");
		List list19 = ListUtils.asList(buttonSpecArray17);
		GamepadLayout layout4 = new GamepadLayout(R.drawable.gamepad_test_switch, list16, list17, list18, list19);
		float f4 = 1536.0F;
		float f5 = 1024.0F;
		// The float locals are autoboxed as the initializer stores them into the Float array.
		List list20 = ListUtils.asList(new Float[]{0.0F, 0.0F, f4, f5});
		List list21 = ListUtils.asList(new Float[]{350.0F, 315.0F, 960.0F, 540.0F});
		List list22 = ListUtils.asList(new Float[]{550.0F, 545.0F, 70.0F});
		ButtonSpec[] buttonSpecArray21 = new ButtonSpec[12];
		ButtonSpec buttonSpec21_0_ = new ButtonSpec(1188.0F, 413.0F, 48.0F, "A");
		ButtonSpec buttonSpec21_1_ = new ButtonSpec(1290.0F, 312.0F, 48.0F, "B");
		buttonSpecArray21[0] = buttonSpec21_0_;
		ButtonSpec buttonSpec21_2_ = new ButtonSpec(1085.0F, 312.0F, 48.0F, "X");
		buttonSpecArray21[1] = buttonSpec21_1_;
		ButtonSpec buttonSpec21_3_ = new ButtonSpec(1189.0F, 205.0F, 48.0F, "Y");
		buttonSpecArray21[2] = buttonSpec21_2_;
		buttonSpecArray21[3] = buttonSpec21_3_;
		buttonSpecArray21[4] = new ButtonSpec(610.0F, 317.0F, 34.0F, "Back");
		buttonSpecArray21[5] = new ButtonSpec(923.0F, 317.0F, 34.0F, "Start");
		// Slot 6 repeats the label "X" already used at slot 3, as layouts 6, 7 and 8 also do, so
		// in these layouts a label alone does not single out one slot.
		ButtonSpec buttonSpec21_4_ = new ButtonSpec(768.0F, 317.0F, 34.0F, "X");
		// This (-1, -1, 0) entry replaces the (-100, -100, 0) slot 7 form used by layouts 0, 2 and
		// 3.
		ButtonSpec buttonSpec21_5_ = new ButtonSpec(-1.0F, -1.0F, 0.0F, "");
		buttonSpecArray21[6] = buttonSpec21_4_;
		buttonSpecArray21[7] = buttonSpec21_5_;
		buttonSpecArray21[8] = new ButtonSpec(350.0F, 75.0F, 38.0F, "LB");
		buttonSpecArray21[9] = new ButtonSpec(1180.0F, 75.0F, 38.0F, "RB");
		buttonSpecArray21[10] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "LT");
		buttonSpecArray21[11] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "RT");
		List list23 = ListUtils.asList(buttonSpecArray21);
		// Every constructor call gets its own drawable id, and no two of the thirteen share one.
		GamepadLayout layout5 = new GamepadLayout(R.drawable.gamepad_physical_x360, list20, list21, list22, list23);
		float f6 = 1536.0F;
		float f7 = 1024.0F;
		List list24 = ListUtils.asList(new Float[]{0.0F, 0.0F, f6, f7});
		// Layouts 6 to 8 repeat layout 5's structure, including the second "X" at slot 6 and the
		// (-1, -1, 0) slot 7, but carry "View" and "Menu" at slots 4 and 5.
		List list25 = ListUtils.asList(new Float[]{352.0F, 307.0F, 977.0F, 544.0F});
		List list26 = ListUtils.asList(new Float[]{566.0F, 551.0F, 73.0F});
		ButtonSpec[] buttonSpecArray25 = new ButtonSpec[12];
		buttonSpecArray25[0] = new ButtonSpec(1175.0F, 407.0F, 48.0F, "A");
		buttonSpecArray25[1] = new ButtonSpec(1278.0F, 307.0F, 48.0F, "B");
		buttonSpecArray25[2] = new ButtonSpec(1067.0F, 305.0F, 48.0F, "X");
		buttonSpecArray25[3] = new ButtonSpec(1176.0F, 202.0F, 48.0F, "Y");
		buttonSpecArray25[4] = new ButtonSpec(652.0F, 309.0F, 34.0F, "View");
		buttonSpecArray25[5] = new ButtonSpec(883.0F, 309.0F, 34.0F, "Menu");
		ButtonSpec buttonSpec25_0_ = new ButtonSpec(768.0F, 158.0F, 34.0F, "X");
		ButtonSpec buttonSpec25_1_ = new ButtonSpec(-1.0F, -1.0F, 0.0F, "");
		buttonSpecArray25[6] = buttonSpec25_0_;
		buttonSpecArray25[7] = buttonSpec25_1_;
		buttonSpecArray25[8] = new ButtonSpec(388.0F, 43.0F, 38.0F, "LB");
		buttonSpecArray25[9] = new ButtonSpec(1150.0F, 43.0F, 38.0F, "RB");
		buttonSpecArray25[10] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "LT");
		buttonSpecArray25[11] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "RT");
		List list27 = ListUtils.asList(buttonSpecArray25);
		GamepadLayout layout6 = new GamepadLayout(R.drawable.gamepad_physical_one, list24, list25, list26, list27);
		float f8 = 1536.0F;
		float f9 = 1024.0F;
		List list28 = ListUtils.asList(new Float[]{0.0F, 0.0F, f8, f9});
		List list29 = ListUtils.asList(new Float[]{374.0F, 277.0F, 964.0F, 485.0F});
		List list30 = ListUtils.asList(new Float[]{566.0F, 514.0F, 79.0F});
		ButtonSpec[] buttonSpecArray29 = new ButtonSpec[12];
		buttonSpecArray29[0] = new ButtonSpec(1150.0F, 386.0F, 48.0F, "A");
		buttonSpecArray29[1] = new ButtonSpec(1242.0F, 289.0F, 48.0F, "B");
		buttonSpecArray29[2] = new ButtonSpec(1052.0F, 287.0F, 48.0F, "X");
		buttonSpecArray29[3] = new ButtonSpec(1150.0F, 193.0F, 48.0F, "Y");
		buttonSpecArray29[4] = new ButtonSpec(648.0F, 283.0F, 34.0F, "View");
		buttonSpecArray29[5] = new ButtonSpec(890.0F, 283.0F, 34.0F, "Menu");
		ButtonSpec buttonSpec29_0_ = new ButtonSpec(768.0F, 139.0F, 34.0F, "X");
		ButtonSpec buttonSpec29_1_ = new ButtonSpec(-1.0F, -1.0F, 0.0F, "");
		buttonSpecArray29[6] = buttonSpec29_0_;
		buttonSpecArray29[7] = buttonSpec29_1_;
		buttonSpecArray29[8] = new ButtonSpec(394.0F, 60.0F, 38.0F, "LB");
		buttonSpecArray29[9] = new ButtonSpec(1138.0F, 60.0F, 38.0F, "RB");
		buttonSpecArray29[10] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "LT");
		buttonSpecArray29[11] = new ButtonSpec(-100.0F, -100.0F, 0.0F, "RT");
		List list31 = ListUtils.asList(buttonSpecArray29);
		GamepadLayout layout7 = new GamepadLayout(R.drawable.gamepad_physical_elite1, list28, list29, list30, list31);
		float f10 = 1536.0F;
		float f11 = 1024.0F;
		List list32 = ListUtils.asList(new Float[]{0.0F, 0.0F, f10, f11});
		List list33 = ListUtils.asList(new Float[]{370.0F, 290.0F, 962.0F, 500.0F});
		List list34 = ListUtils.asList(new Float[]{572.0F, 511.0F, 78.0F});
		ButtonSpec[] buttonSpecArray33 = new ButtonSpec[12];
		buttonSpecArray33[0] = new ButtonSpec(1173.0F, 398.0F, 43.0F, "A");
		buttonSpecArray33[1] = new ButtonSpec(1264.0F, 305.0F, 43.0F, "B");
		buttonSpecArray33[2] = new ButtonSpec(1068.0F, 302.0F, 43.0F, "X");
		buttonSpecArray33[3] = new ButtonSpec(1170.0F, 210.0F, 43.0F, "Y");
		ButtonSpec buttonSpec33_0_ = new ButtonSpec(651.0F, 283.0F, 30.0F, "View");
		ButtonSpec buttonSpec33_1_ = new ButtonSpec(885.0F, 282.0F, 30.0F, "Menu");
		ButtonSpec buttonSpec33_2_ = new ButtonSpec(768.0F, 158.0F, 30.0F, "X");
		ButtonSpec buttonSpec33_3_ = new ButtonSpec(-1.0F, -1.0F, 0.0F, "");
		buttonSpecArray33[4] = buttonSpec33_0_;
		ButtonSpec buttonSpec33_4_ = new ButtonSpec(382.0F, 66.0F, 38.0F, "LB");
		ButtonSpec buttonSpec33_5_ = new ButtonSpec(1150.0F, 66.0F, 38.0F, "RB");
		ButtonSpec buttonSpec33_6_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "LT");
		ButtonSpec buttonSpec33_7_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "RT");
		buttonSpecArray33[5] = buttonSpec33_1_;
		buttonSpecArray33[6] = buttonSpec33_2_;
		buttonSpecArray33[7] = buttonSpec33_3_;
		buttonSpecArray33[8] = buttonSpec33_4_;
		buttonSpecArray33[9] = buttonSpec33_5_;
		buttonSpecArray33[10] = buttonSpec33_6_;
		buttonSpecArray33[11] = buttonSpec33_7_;
		List list35 = ListUtils.asList(buttonSpecArray33);
		GamepadLayout layout8 = new GamepadLayout(R.drawable.gamepad_physical_elite2, list32, list33, list34, list35);
		float f12 = 1536.0F;
		float f13 = 1024.0F;
		List list36 = ListUtils.asList(new Float[]{0.0F, 0.0F, f12, f13});
		// Layout 9 follows the symbol-labelled plan of layouts 2 and 3, except that its slot 7 is
		// (-1, -1, 0) rather than (-100, -100, 0).
		List list37 = ListUtils.asList(new Float[]{535.0F, 495.0F, 996.0F, 495.0F});
		List list38 = ListUtils.asList(new Float[]{310.0F, 289.0F, 85.0F});
		ButtonSpec[] buttonSpecArray37 = new ButtonSpec[12];
		ButtonSpec buttonSpec37_0_ = new ButtonSpec(1220.0F, 386.0F, 43.0F, "×");
		ButtonSpec buttonSpec37_1_ = new ButtonSpec(1318.0F, 289.0F, 43.0F, "○");
		ButtonSpec buttonSpec37_2_ = new ButtonSpec(1119.0F, 289.0F, 43.0F, "□");
		ButtonSpec buttonSpec37_3_ = new ButtonSpec(1220.0F, 187.0F, 43.0F, "△");
		ButtonSpec buttonSpec37_4_ = new ButtonSpec(434.0F, 140.0F, 30.0F, "Create");
		buttonSpecArray37[0] = buttonSpec37_0_;
		ButtonSpec buttonSpec37_5_ = new ButtonSpec(1100.0F, 140.0F, 30.0F, "Options");
		buttonSpecArray37[1] = buttonSpec37_1_;
		ButtonSpec buttonSpec37_6_ = new ButtonSpec(768.0F, 493.0F, 30.0F, "PS");
		ButtonSpec buttonSpec37_7_ = new ButtonSpec(-1.0F, -1.0F, 0.0F, "");
		ButtonSpec buttonSpec37_8_ = new ButtonSpec(335.0F, 50.0F, 38.0F, "L1");
		buttonSpecArray37[2] = buttonSpec37_2_;
		ButtonSpec buttonSpec37_9_ = new ButtonSpec(1201.0F, 50.0F, 38.0F, "R1");
		ButtonSpec buttonSpec38_0_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		buttonSpecArray37[3] = buttonSpec37_3_;
		ButtonSpec buttonSpec38_1_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray37[4] = buttonSpec37_4_;
		buttonSpecArray37[5] = buttonSpec37_5_;
		buttonSpecArray37[6] = buttonSpec37_6_;
		buttonSpecArray37[7] = buttonSpec37_7_;
		buttonSpecArray37[8] = buttonSpec37_8_;
		buttonSpecArray37[9] = buttonSpec37_9_;
		buttonSpecArray37[10] = buttonSpec38_0_;
		buttonSpecArray37[11] = buttonSpec38_1_;
		List list39 = ListUtils.asList(buttonSpecArray37);
		GamepadLayout layout9 = new GamepadLayout(R.drawable.gamepad_physical_edge, list36, list37, list38, list39);
		// Layouts 10 and 11 are the only ones whose first list is {0, 0, 1774, 887}; their
		// three-float lists also carry the largest third values (103 and 100).
		List list40 = ListUtils.asList(new Float[]{0.0F, 0.0F, 1774.0F, 887.0F});
		List list41 = ListUtils.asList(new Float[]{610.0F, 645.0F, 1160.0F, 645.0F});
		List list42 = ListUtils.asList(new Float[]{370.0F, 414.0F, 103.0F});
		ButtonSpec[] buttonSpecArray41 = new ButtonSpec[12];
		buttonSpecArray41[0] = new ButtonSpec(1410.0F, 518.0F, 45.0F, "B");
		buttonSpecArray41[1] = new ButtonSpec(1554.0F, 404.0F, 45.0F, "A");
		buttonSpecArray41[2] = new ButtonSpec(1264.0F, 406.0F, 45.0F, "Y");
		buttonSpecArray41[3] = new ButtonSpec(1410.0F, 295.0F, 45.0F, "X");
		buttonSpecArray41[4] = new ButtonSpec(780.0F, 400.0F, 33.0F, "Select");
		buttonSpecArray41[5] = new ButtonSpec(990.0F, 400.0F, 33.0F, "Start");
		buttonSpecArray41[6] = new ButtonSpec(955.0F, 598.0F, 33.0F, "Home");
		// Slot 7 holds a labelled "Star" entry with the same third value as slots 4 to 6 (33), as
		// it does in layouts 11 and 12.
		ButtonSpec buttonSpec41_0_ = new ButtonSpec(818.0F, 598.0F, 33.0F, "Star");
		ButtonSpec buttonSpec41_1_ = new ButtonSpec(400.0F, 105.0F, 38.0F, "L1");
		ButtonSpec buttonSpec41_2_ = new ButtonSpec(1380.0F, 105.0F, 38.0F, "R1");
		ButtonSpec buttonSpec41_3_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec41_4_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray41[7] = buttonSpec41_0_;
		buttonSpecArray41[8] = buttonSpec41_1_;
		buttonSpecArray41[9] = buttonSpec41_2_;
		buttonSpecArray41[10] = buttonSpec41_3_;
		buttonSpecArray41[11] = buttonSpec41_4_;
		List list43 = ListUtils.asList(buttonSpecArray41);
		GamepadLayout layout10 = new GamepadLayout(R.drawable.gamepad_physical_sf30, list40, list41, list42, list43);
		List list44 = ListUtils.asList(new Float[]{0.0F, 0.0F, 1774.0F, 887.0F});
		List list45 = ListUtils.asList(new Float[]{650.0F, 620.0F, 1120.0F, 620.0F});
		List list46 = ListUtils.asList(new Float[]{381.0F, 415.0F, 100.0F});
		ButtonSpec[] buttonSpecArray45 = new ButtonSpec[12];
		buttonSpecArray45[0] = new ButtonSpec(1400.0F, 519.0F, 45.0F, "B");
		buttonSpecArray45[1] = new ButtonSpec(1518.0F, 415.0F, 45.0F, "A");
		buttonSpecArray45[2] = new ButtonSpec(1280.0F, 415.0F, 45.0F, "Y");
		buttonSpecArray45[3] = new ButtonSpec(1400.0F, 307.0F, 45.0F, "X");
		buttonSpecArray45[4] = new ButtonSpec(790.0F, 400.0F, 33.0F, "Select");
		buttonSpecArray45[5] = new ButtonSpec(976.0F, 400.0F, 33.0F, "Start");
		// Labels match layout 10 slot for slot, but the numbers differ: "Home" is at (1400, 688)
		// here and at (955, 598) there. The two layouts therefore each need their own button list.
		buttonSpecArray45[6] = new ButtonSpec(1400.0F, 688.0F, 33.0F, "Home");
		ButtonSpec buttonSpec45_0_ = new ButtonSpec(380.0F, 662.0F, 33.0F, "Star");
		ButtonSpec buttonSpec45_1_ = new ButtonSpec(400.0F, 105.0F, 38.0F, "L1");
		ButtonSpec buttonSpec45_2_ = new ButtonSpec(1380.0F, 105.0F, 38.0F, "R1");
		ButtonSpec buttonSpec45_3_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec45_4_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray45[7] = buttonSpec45_0_;
		buttonSpecArray45[8] = buttonSpec45_1_;
		buttonSpecArray45[9] = buttonSpec45_2_;
		buttonSpecArray45[10] = buttonSpec45_3_;
		buttonSpecArray45[11] = buttonSpec45_4_;
		List list47 = ListUtils.asList(buttonSpecArray45);
		GamepadLayout layout11 = new GamepadLayout(R.drawable.gamepad_physical_sn30, list44, list45, list46, list47);
		List list48 = ListUtils.asList(new Float[]{0.0F, 0.0F, 1536.0F, 1024.0F});
		List list49 = ListUtils.asList(new Float[]{541.0F, 483.0F, 997.0F, 483.0F});
		List list50 = ListUtils.asList(new Float[]{345.0F, 285.0F, 78.0F});
		ButtonSpec[] buttonSpecArray49 = new ButtonSpec[12];
		ButtonSpec buttonSpec49_0_ = new ButtonSpec(1198.0F, 390.0F, 45.0F, "B");
		ButtonSpec buttonSpec49_1_ = new ButtonSpec(1300.0F, 293.0F, 45.0F, "A");
		ButtonSpec buttonSpec49_2_ = new ButtonSpec(1095.0F, 293.0F, 45.0F, "Y");
		buttonSpecArray49[0] = buttonSpec49_0_;
		buttonSpecArray49[1] = buttonSpec49_1_;
		buttonSpecArray49[2] = buttonSpec49_2_;
		buttonSpecArray49[3] = new ButtonSpec(1198.0F, 195.0F, 45.0F, "X");
		buttonSpecArray49[4] = new ButtonSpec(681.0F, 280.0F, 33.0F, "Select");
		buttonSpecArray49[5] = new ButtonSpec(852.0F, 280.0F, 33.0F, "Start");
		buttonSpecArray49[6] = new ButtonSpec(768.0F, 435.0F, 33.0F, "Home");
		ButtonSpec buttonSpec49_3_ = new ButtonSpec(692.0F, 435.0F, 33.0F, "Star");
		ButtonSpec buttonSpec49_4_ = new ButtonSpec(350.0F, 46.0F, 38.0F, "L1");
		ButtonSpec buttonSpec49_5_ = new ButtonSpec(1183.0F, 46.0F, 38.0F, "R1");
		ButtonSpec buttonSpec49_6_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "L2");
		ButtonSpec buttonSpec49_7_ = new ButtonSpec(-100.0F, -100.0F, 0.0F, "R2");
		buttonSpecArray49[7] = buttonSpec49_3_;
		buttonSpecArray49[8] = buttonSpec49_4_;
		buttonSpecArray49[9] = buttonSpec49_5_;
		buttonSpecArray49[10] = buttonSpec49_6_;
		buttonSpecArray49[11] = buttonSpec49_7_;
		List list51 = ListUtils.asList(buttonSpecArray49);
		GamepadLayout layout12 = new GamepadLayout(R.drawable.gamepad_physical_pro2, list48, list49, list50, list51);
		// Collects the layouts in declaration order, so the local layout sits at index 0 and
		// layout12 at index 12. Inserting or removing one shifts the index of every later entry.
		layouts = ListUtils.asList(new GamepadLayout[]{layout, layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12});
	}
}
