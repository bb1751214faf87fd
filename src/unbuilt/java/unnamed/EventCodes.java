/*
 * Builds a table of long codes at class load through KeyCodeUtils.code and KeyCodeGroups.group,
 * and keeps selected results in public fields. STABILITY is a plain int set to 0, and codesEqual
 * compares two codes. Because every field is assigned in the static block rather than in its
 * declaration, none of them is a compile-time constant. Reading any of them therefore initializes
 * the class, which runs every call in the block.
 */
package unnamed;

public abstract class EventCodes {

	public static final int STABILITY;

	public static final long KEY_CODE;

	/**
	 * The values of KEY_CHAR and EAST_ASIAN_LOGOGRAPHIC_CHAR come from the consecutive inputs 260
	 * and 261, and a dropped call for 259 runs just before them.
	 */
	public static final long KEY_CHAR;
	public static final long EAST_ASIAN_LOGOGRAPHIC_CHAR;

	/**
	 * The values of LONG_KEY, BLOCK_COUNT, INT, INTERVAL_COUNT and SHORT_KEY come from the
	 * consecutive inputs 19 to 23.
	 */
	public static final long LONG_KEY;
	public static final long BLOCK_COUNT;

	public static final long INT;
	public static final long INTERVAL_COUNT;

	public static final long SHORT_KEY;

	public static final long YEAR;
	public static final long MONTH_OF_YEAR;

	public static final long HOUR_OF_DAY;

	public static final long MONTH_VALUE;

	public static final long CHRONO;
	public static final long CHRONO_LOCAL_DATE;

	public static final long SECONDS;
	public static final long EPOCH_MONTH;

	public static final long DOUBLE_VALUE;

	// Codes that are not kept in a field are still created, in this order.
	static {
		// Each blank static final must be assigned exactly once on every path through this block,
		// so removing or duplicating an assignment stops the class from compiling.
		STABILITY = 0;
		// Each group call passes five inputs in the order written, and those inputs are not
		// sorted.
		KeyCodeGroups.group(0, 1, 2, 3, 3);
		KEY_CODE = KeyCodeUtils.code(4);
		KeyCodeUtils.code(259);
		KEY_CHAR = KeyCodeUtils.code(260);
		EAST_ASIAN_LOGOGRAPHIC_CHAR = KeyCodeUtils.code(261);
		KeyCodeGroups.group(262, 263, 280, 281, 282);
		KeyCodeUtils.code(283);
		KeyCodeUtils.code(5);
		KeyCodeUtils.code(6);
		LONG_KEY = KeyCodeUtils.code(19);
		BLOCK_COUNT = KeyCodeUtils.code(20);
		INT = KeyCodeUtils.code(21);
		INTERVAL_COUNT = KeyCodeUtils.code(22);
		SHORT_KEY = KeyCodeUtils.code(23);
		KeyCodeGroups.group(268, 269, 270, 271, 24);
		KeyCodeGroups.group(25, 26, 27, 28, 7);
		KeyCodeGroups.group(8, 9, 10, 11, 12);
		KeyCodeGroups.group(13, 14, 15, 16, 81);
		KeyCodeGroups.group(69, 17, 70, 18, 29);
		KeyCodeGroups.group(30, 31, 32, 33, 34);
		KeyCodeGroups.group(35, 36, 37, 38, 39);
		KeyCodeGroups.group(40, 41, 42, 43, 44);
		KeyCodeGroups.group(45, 46, 47, 48, 49);
		KeyCodeGroups.group(50, 51, 52, 53, 54);
		KeyCodeGroups.group(55, 56, 57, 58, 59);
		KeyCodeUtils.code(60);
		YEAR = KeyCodeUtils.code(61);
		MONTH_OF_YEAR = KeyCodeUtils.code(62);
		KeyCodeUtils.code(63);
		KeyCodeUtils.code(64);
		KeyCodeUtils.code(65);
		HOUR_OF_DAY = KeyCodeUtils.code(66);
		KeyCodeUtils.code(67);
		// 112 is created before 111, so MONTH_VALUE's input is not the next one after the previous
		// call.
		KeyCodeUtils.code(112);
		MONTH_VALUE = KeyCodeUtils.code(111);
		KeyCodeGroups.group(113, 114, 115, 116, 117);
		KeyCodeUtils.code(118);
		KeyCodeUtils.code(119);
		KeyCodeUtils.code(120);
		KeyCodeUtils.code(121);
		// The values of CHRONO and CHRONO_LOCAL_DATE come from the consecutive inputs 122 and 123.
		CHRONO = KeyCodeUtils.code(122);
		CHRONO_LOCAL_DATE = KeyCodeUtils.code(123);
		KeyCodeGroups.group(124, 277, 278, 279, 68);
		KeyCodeGroups.group(71, 72, 76, 73, 74);
		KeyCodeGroups.group(75, 77, 78, 79, 80);
		KeyCodeUtils.code(82);
		KeyCodeUtils.code(83);
		KeyCodeUtils.code(84);
		SECONDS = KeyCodeUtils.code(92);
		EPOCH_MONTH = KeyCodeUtils.code(93);
		KeyCodeGroups.group(94, 95, 96, 97, 98);
		KeyCodeGroups.group(99, 100, 101, 102, 103);
		KeyCodeGroups.group(104, 105, 106, 107, 108);
		KeyCodeGroups.group(109, 110, 188, 189, 190);
		KeyCodeGroups.group(191, 192, 193, 194, 195);
		KeyCodeGroups.group(196, 197, 198, 199, 200);
		KeyCodeGroups.group(201, 202, 203, 125, 131);
		KeyCodeGroups.group(132, 133, 134, 135, 136);
		KeyCodeGroups.group(137, 138, 139, 140, 141);
		KeyCodeGroups.group(142, 143, 144, 145, 146);
		KeyCodeGroups.group(147, 148, 149, 150, 151);
		KeyCodeGroups.group(152, 153, 154, 155, 156);
		KeyCodeUtils.code(157);
		KeyCodeUtils.code(158);
		KeyCodeUtils.code(159);
		DOUBLE_VALUE = KeyCodeUtils.code(160);
		KeyCodeGroups.group(161, 162, 163, 126, 127);
		KeyCodeGroups.group(85, 86, 130, 87, 88);
		KeyCodeGroups.group(89, 90, 128, 222, 129);
		KeyCodeGroups.group(226, 272, 273, 274, 275);
		KeyCodeGroups.group(91, 164, 165, 166, 167);
		KeyCodeGroups.group(168, 169, 170, 171, 172);
		KeyCodeGroups.group(173, 174, 175, 176, 177);
		KeyCodeGroups.group(178, 179, 180, 181, 182);
		KeyCodeGroups.group(183, 184, 185, 186, 187);
		KeyCodeGroups.group(204, 205, 206, 207, 208);
		KeyCodeGroups.group(209, 210, 211, 212, 213);
		KeyCodeGroups.group(214, 215, 216, 217, 218);
		KeyCodeGroups.group(219, 220, 221, 223, 224);
		KeyCodeGroups.group(276, 225, 229, 230, 231);
		KeyCodeGroups.group(232, 233, 234, 235, 236);
		KeyCodeGroups.group(237, 238, 239, 240, 241);
		KeyCodeGroups.group(242, 243, 244, 245, 246);
		KeyCodeGroups.group(247, 248, 249, 250, 251);
		KeyCodeGroups.group(252, 253, 254, 255, 256);
		KeyCodeGroups.group(257, 258, 264, 265, 266);
		KeyCodeGroups.group(267, 284, 285, 286, 287);
		// The sequence ends with negative inputs running from -1000000001 down to -1000000010; the
		// last one is passed alone to code.
		KeyCodeGroups.group(288, -1000000001, -1000000002, -1000000003, -1000000004);
		KeyCodeGroups.group(-1000000005, -1000000006, -1000000007, -1000000008, -1000000009);
		KeyCodeUtils.code(-1000000010);
	}

	/**
	 * Two codes match only when their long values are identical, so, for example, codesEqual(YEAR,
	 * YEAR) is true and codesEqual(YEAR, MONTH_OF_YEAR) is false unless code returned the same
	 * value for 61 and 62.
	 */
	public static final boolean codesEqual(long first, long second) {
		return first == second;
	}
}
