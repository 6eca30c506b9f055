/*
 * Holds 183 fixed int arrays. The class's static initializer builds each one exactly once when the
 * class is first initialized, and a public static final field exposes it afterwards. Nothing here
 * computes with the arrays, so what matters is which values each array holds and in what order.
 * Many values recur across arrays, and several pairs hold identical contents, yet every array is a
 * separate object. Every non-empty array lists its values in strictly ascending order. Every value
 * is either near 16.8 million or near 2.13 billion.
 */
package app.res.attrs;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would carry no state, because every member is static. All data lives in class-level
 * fields, so every caller that reaches this class through the same class loader sees the same
 * array objects.
 */
public final class StyleableIds {

    /**
     * Each field is a blank final, so the compiler requires the static initializer to assign it
     * exactly once. A field added here without a matching assignment below, or one assigned twice,
     * fails to compile. The numeric suffix says nothing about an array's length or contents:
     * attrSet2 holds one value while attrSet19 holds well over a hundred.
     */
    public static final int[] attrSet1;
    public static final int[] attrSet2;
    public static final int[] attrSet3;
    public static final int[] attrSet4;
    public static final int[] attrSet5;
    public static final int[] attrSet6;
    public static final int[] attrSet7;
    public static final int[] attrSet8;
    public static final int[] attrSet9;
    public static final int[] attrSet10;
    public static final int[] attrSet11;
    public static final int[] attrSet12;
    public static final int[] attrSet13;
    public static final int[] attrSet14;
    public static final int[] attrSet15;
    public static final int[] attrSet16;
    public static final int[] attrSet17;
    public static final int[] attrSet18;
    public static final int[] attrSet19;
    public static final int[] attrSet20;
    public static final int[] attrSet21;
    public static final int[] attrSet22;
    public static final int[] attrSet23;
    public static final int[] attrSet24;
    public static final int[] attrSet25;
    public static final int[] attrSet26;
    public static final int[] attrSet27;
    public static final int[] attrSet28;
    public static final int[] attrSet29;
    public static final int[] attrSet30;
    public static final int[] attrSet31;
    public static final int[] attrSet32;
    public static final int[] attrSet33;
    public static final int[] attrSet34;
    public static final int[] attrSet35;
    public static final int[] attrSet36;
    public static final int[] attrSet37;
    public static final int[] attrSet38;
    public static final int[] attrSet39;
    public static final int[] attrSet40;
    public static final int[] attrSet41;
    public static final int[] attrSet42;
    public static final int[] attrSet43;
    public static final int[] attrSet44;
    public static final int[] attrSet45;
    public static final int[] attrSet46;
    public static final int[] attrSet47;
    public static final int[] attrSet48;
    public static final int[] attrSet49;
    public static final int[] attrSet50;
    public static final int[] attrSet51;
    public static final int[] attrSet52;
    public static final int[] attrSet53;
    public static final int[] attrSet54;
    public static final int[] attrSet55;
    public static final int[] attrSet56;
    public static final int[] attrSet57;
    public static final int[] attrSet58;
    public static final int[] attrSet59;
    public static final int[] attrSet60;
    public static final int[] attrSet61;
    public static final int[] attrSet62;
    public static final int[] attrSet63;
    public static final int[] attrSet64;
    public static final int[] attrSet65;
    public static final int[] attrSet66;
    public static final int[] attrSet67;
    public static final int[] attrSet68;
    public static final int[] attrSet69;
    public static final int[] attrSet70;
    public static final int[] attrSet71;
    public static final int[] attrSet72;
    public static final int[] attrSet73;
    public static final int[] attrSet74;
    public static final int[] attrSet75;
    public static final int[] attrSet76;
    public static final int[] attrSet77;
    public static final int[] attrSet78;
    public static final int[] attrSet79;
    public static final int[] attrSet80;
    public static final int[] attrSet81;
    public static final int[] attrSet82;
    public static final int[] attrSet83;
    public static final int[] attrSet84;
    public static final int[] attrSet85;
    public static final int[] attrSet86;
    public static final int[] attrSet87;
    public static final int[] attrSet88;
    public static final int[] attrSet89;
    public static final int[] attrSet90;
    public static final int[] attrSet91;
    public static final int[] attrSet92;
    public static final int[] attrSet93;
    public static final int[] attrSet94;
    public static final int[] attrSet95;
    public static final int[] attrSet96;
    public static final int[] attrSet97;
    public static final int[] attrSet98;
    public static final int[] attrSet99;
    public static final int[] attrSet100;
    public static final int[] attrSet101;
    public static final int[] attrSet102;
    public static final int[] attrSet103;
    public static final int[] attrSet104;
    public static final int[] attrSet105;
    public static final int[] attrSet106;
    public static final int[] attrSet107;
    public static final int[] attrSet108;
    public static final int[] attrSet109;
    public static final int[] attrSet110;
    public static final int[] attrSet111;
    public static final int[] attrSet112;
    public static final int[] attrSet113;
    public static final int[] attrSet114;
    public static final int[] attrSet115;
    public static final int[] attrSet116;
    public static final int[] attrSet117;
    public static final int[] attrSet118;
    public static final int[] attrSet119;
    public static final int[] attrSet120;
    public static final int[] attrSet121;
    public static final int[] attrSet122;
    public static final int[] attrSet123;
    public static final int[] attrSet124;
    public static final int[] attrSet125;
    public static final int[] attrSet126;
    public static final int[] attrSet127;
    public static final int[] attrSet128;
    public static final int[] attrSet129;
    public static final int[] attrSet130;
    public static final int[] attrSet131;
    public static final int[] attrSet132;
    public static final int[] attrSet133;
    public static final int[] attrSet134;
    public static final int[] attrSet135;
    public static final int[] attrSet136;
    public static final int[] attrSet137;
    public static final int[] attrSet138;
    public static final int[] attrSet139;
    public static final int[] attrSet140;
    public static final int[] attrSet141;
    public static final int[] attrSet142;
    public static final int[] attrSet143;
    public static final int[] attrSet144;
    public static final int[] attrSet145;
    public static final int[] attrSet146;
    public static final int[] attrSet147;
    public static final int[] attrSet148;
    public static final int[] attrSet149;
    public static final int[] attrSet150;
    public static final int[] attrSet151;
    public static final int[] attrSet152;
    public static final int[] attrSet153;
    public static final int[] attrSet154;
    public static final int[] attrSet155;
    public static final int[] attrSet156;
    public static final int[] attrSet157;
    public static final int[] attrSet158;
    public static final int[] attrSet159;
    public static final int[] attrSet160;
    public static final int[] attrSet161;
    public static final int[] attrSet162;
    public static final int[] attrSet163;
    public static final int[] attrSet164;
    public static final int[] attrSet165;
    public static final int[] attrSet166;
    public static final int[] attrSet167;
    public static final int[] attrSet168;
    public static final int[] attrSet169;
    public static final int[] attrSet170;
    public static final int[] attrSet171;
    public static final int[] attrSet172;
    public static final int[] attrSet173;
    public static final int[] attrSet174;
    public static final int[] attrSet175;
    public static final int[] attrSet176;
    public static final int[] attrSet177;
    public static final int[] attrSet178;
    public static final int[] attrSet179;
    public static final int[] attrSet180;
    public static final int[] attrSet181;
    public static final int[] attrSet182;
    /**
     * This is the last declared field. The static block below assigns the fields in this same
     * numeric order, from attrSet1 to attrSet183, which keeps each declaration easy to match with
     * its assignment.
     */
    public static final int[] attrSet183;

    static {
        // The assignments in this block run top to bottom once, during class initialization,
        // before other classes can read any field. No array refers to another, so their order here
        // does not change any result. If an allocation here throws, initialization fails with
        // ExceptionInInitializerError, and later uses of the class throw NoClassDefFoundError.
        // attrSet1 holds 29 values. As an example of position, 2130903425 is at index 12 here, at
        // index 0 in attrSet52 and at index 1 in attrSet54, so an index only means something for
        // the array it came from.
        attrSet1 = new int[]{
                2130903115, 2130903122, 2130903123, 2130903322, 2130903323, 2130903324, 2130903325,
                2130903326, 2130903327, 2130903365, 2130903394, 2130903395, 2130903425, 2130903522, 2130903529, 2130903535,
                2130903536, 2130903539, 2130903559, 2130903580, 2130903721, 2130903832, 2130903889, 2130903907, 2130903908,
                2130904019, 2130904023, 2130904136, 2130904148,
        };
        // This is a one-element array: its length is 1 and only index 0 is valid. The same value
        // 16842931 also opens attrSet47 and attrSet83. It sits at index 0 in each because it is
        // smaller than every other entry there, and each array is kept ascending.
        attrSet2 = new int[]{
                16842931
        };
        attrSet3 = new int[]{
                16843071
        };
        // This array is empty, with length 0. A loop over it runs zero times, and any indexed
        // read, even attrSet4[0], throws ArrayIndexOutOfBoundsException. Code that reads a first
        // element without checking the length fails only on the empty arrays, which are attrSet4
        // and attrSet75 through attrSet77.
        attrSet4 = new int[]{};
        // Five of the six values also occur in attrSet1, but at different positions. 2130903522 is
        // at index 3 here and at index 13 in attrSet1, while 2130903281 at index 2 does not appear
        // in attrSet1 at all. Sharing a value between two arrays does not imply sharing its index.
        attrSet5 = new int[]{
                2130903115, 2130903122, 2130903281, 2130903522, 2130904023, 2130904148,
        };
        attrSet6 = new int[]{
                2130903451, 2130903565,
        };
        attrSet7 = new int[]{
                16842755, 2130903043, 2130903369, 2130903370, 2130904067,
        };
        attrSet8 = new int[]{
                16842994, 2130903196, 2130903197, 2130903709, 2130903710, 2130903827, 2130903976,
                2130903978,
        };
        // This array holds the same six values in the same order as attrSet157, but the two fields
        // refer to distinct arrays, because each new int[] expression creates its own object.
        // attrSet9 == attrSet157 is false, while java.util.Arrays.equals(attrSet9, attrSet157) is
        // true. Writing an element of one leaves the other unchanged.
        attrSet9 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
        };
        // 16843161 appears in three arrays at three positions: it is the last entry here at index
        // 1, the first entry of attrSet11 at index 0, and the only entry of attrSet158.
        attrSet10 = new int[]{
                16842960, 16843161,
        };
        attrSet11 = new int[]{
                16843161, 16843849, 16843850, 16843851,
        };
        attrSet12 = new int[]{
                16842964, 16843919, 16844096, 2130903425, 2130903452, 2130903699, 2130903700,
                2130904013,
        };
        attrSet13 = new int[]{
                2130904007, 2130904008, 2130904010, 2130904011,
        };
        attrSet14 = new int[]{
                2130903695, 2130903696,
        };
        attrSet15 = new int[]{
                16843033, 2130903997, 2130904134, 2130904135,
        };
        attrSet16 = new int[]{
                16843074, 2130904130, 2130904131, 2130904132,
        };
        attrSet17 = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
        };
        attrSet18 = new int[]{
                16842804, 2130903109, 2130903110, 2130903111, 2130903112, 2130903113, 2130903406,
                2130903407, 2130903408, 2130903409, 2130903411, 2130903412, 2130903413, 2130903414, 2130903476, 2130903500,
                2130903509, 2130903604, 2130903702, 2130904071, 2130904105,
        };
        // This array is among the longest, and long arrays are where ordering matters most for
        // lookups. Because the values are strictly ascending, java.util.Arrays.binarySearch finds
        // a present value in a few comparisons and returns a negative insertion point for an
        // absent one. For example, 2130903057 falls between 2130903056 and 2130903058 and is not
        // in this array, so a search for it here returns a negative result, even though attrSet106
        // contains it. An entry inserted out of order would make such a search return wrong
        // answers with no compile-time error.
        attrSet19 = new int[]{
                16842839, 16842926, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
                2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903056, 2130903058,
                2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067,
                2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903076,
                2130903080, 2130903082, 2130903083, 2130903084, 2130903085, 2130903108, 2130903148, 2130903189, 2130903190,
                2130903191, 2130903192, 2130903193, 2130903199, 2130903200, 2130903230, 2130903239, 2130903289, 2130903290,
                2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903302, 2130903303, 2130903310, 2130903337,
                2130903385, 2130903390, 2130903391, 2130903399, 2130903401, 2130903417, 2130903418, 2130903421, 2130903422,
                2130903424, 2130903535, 2130903553, 2130903705, 2130903706, 2130903707, 2130903708, 2130903711, 2130903712,
                2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903861, 2130903862,
                2130903863, 2130903888, 2130903890, 2130903914, 2130903916, 2130903917, 2130903918, 2130903948, 2130903952,
                2130903954, 2130903955, 2130903989, 2130903990, 2130904035, 2130904082, 2130904084, 2130904085, 2130904086,
                2130904088, 2130904089, 2130904090, 2130904091, 2130904099, 2130904100, 2130904150, 2130904151, 2130904152,
                2130904153, 2130904196, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904216, 2130904217,
                2130904218, 2130904219, 2130904220,
        };
        // Indices 0 to 13 hold the consecutive run 2130903165 to 2130903178, so index i holds
        // 2130903165 + i there. The pattern stops at index 14, which holds 2130903181, and index
        // 15 holds 2130903183. An entry derived by offset instead of read from the array matches
        // only up to index 13.
        attrSet20 = new int[]{
                2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171,
                2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903181, 2130903183,
        };
        attrSet21 = new int[]{
                16843534, 2130903954,
        };
        attrSet22 = new int[]{
                2130903116, 2130903126, 2130903128, 2130903537, 2130903772, 2130903839, 2130904195,
        };
        attrSet23 = new int[]{
                16843065, 2130903527, 2130903560, 2130903788, 2130903965, 2130903967, 2130904160,
                2130904163, 2130904165,
        };
        attrSet24 = new int[]{
                2130903124, 2130903425, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468,
                2130903530, 2130903854, 2130903856, 2130903857,
        };
        attrSet25 = new int[]{
                2130903575,
        };
        // All four values of attrSet72 appear here, side by side at indices 12 to 15: 2130903854,
        // 2130903856, 2130903857 and 2130903860. attrSet24 ends with the first three of them but
        // lacks 2130903860, so the runs overlap without being equal.
        attrSet26 = new int[]{
                16843039, 16843840, 2130903124, 2130903135, 2130903136, 2130903137, 2130903138,
                2130903139, 2130903141, 2130903142, 2130903143, 2130903516, 2130903854, 2130903856, 2130903857, 2130903860,
                2130903959, 2130903962,
        };
        attrSet27 = new int[]{
                2130903092,
        };
        attrSet28 = new int[]{
                16843071, 16843072, 2130903210, 2130903211, 2130903212, 2130903214, 2130903215,
                2130903216, 2130903328, 2130903329, 2130903331, 2130903332, 2130903334,
        };
        // This array holds ten consecutive values, 2130903218 to 2130903227, so index i holds
        // 2130903218 + i for i from 0 to 9. For instance, index 9 holds 2130903227, and index 10
        // is out of range.
        attrSet29 = new int[]{
                2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224,
                2130903225, 2130903226, 2130903227,
        };
        // Every value here also appears in attrSet162 and attrSet163. Those arrays place two extra
        // values, 16843627 and 16843628, between 16843249 and 2130903393, so 2130903393 moves from
        // index 3 here to index 5 there.
        attrSet30 = new int[]{
                16843247, 16843248, 16843249, 2130903393, 2130904029, 2130904030,
        };
        attrSet31 = new int[]{
                16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903233,
                2130903234, 2130903237, 2130903238, 2130903240, 2130903241, 2130903242, 2130903244, 2130903245, 2130903246,
                2130903247, 2130903248, 2130903249, 2130903250, 2130903255, 2130903256, 2130903257, 2130903259, 2130903274,
                2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280, 2130903439, 2130903528, 2130903540,
                2130903545, 2130903929, 2130903959, 2130903962, 2130903972, 2130904101, 2130904110,
        };
        attrSet32 = new int[]{
                2130903232, 2130903251, 2130903252, 2130903253, 2130903956, 2130903979, 2130903981,
        };
        attrSet33 = new int[]{
                2130903561, 2130903563, 2130903564,
        };
        attrSet34 = new int[]{
                2130903270, 2130903273,
        };
        attrSet35 = new int[]{
                2130903271, 2130903764, 2130903957,
        };
        attrSet36 = new int[]{
                2130903285, 2130903286, 2130903335, 2130903454, 2130903455, 2130903456, 2130903457,
                2130903458, 2130903459, 2130903460, 2130903463, 2130903511, 2130903777, 2130903943, 2130903945, 2130904014,
                2130904136, 2130904138, 2130904139, 2130904149,
        };
        attrSet37 = new int[]{
                2130903618, 2130903619,
        };
        attrSet38 = new int[]{
                16843173, 16843551, 2130903093,
        };
        attrSet39 = new int[]{
                16843015, 2130903194, 2130903201, 2130903202,
        };
        // attrSet40 and attrSet44 match up to and including 2130903317 at index 32. After that,
        // attrSet40 has 2130903318 and attrSet44 does not, so 2130903405 sits one index earlier in
        // attrSet44. Further differences deeper in the two arrays shift later entries by varying
        // amounts.
        attrSet40 = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
                16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903097,
                2130903098, 2130903130, 2130903131, 2130903132, 2130903228, 2130903317, 2130903318, 2130903405, 2130903480,
                2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489,
                2130903490, 2130903491, 2130903492, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903623,
                2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632,
                2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641,
                2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650,
                2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659,
                2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668,
                2130903670, 2130903671, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681,
                2130903685, 2130903698, 2130903821, 2130903822, 2130903869, 2130903877, 2130903882, 2130903909, 2130903910,
                2130903911, 2130904168, 2130904170, 2130904172, 2130904201,
        };
        // This array also starts with 16842948, but index 1 holds 16842965 rather than attrSet40's
        // 16842960. The value 16842960 is absent here, and five values from 16842965 to 16842969
        // take its place, so positions diverge from attrSet40 right after the first entry.
        attrSet41 = new int[]{
                16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
                16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
                16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903130, 2130903131, 2130903132,
                2130903228, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903314, 2130903317, 2130903318,
                2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488,
                2130903489, 2130903490, 2130903491, 2130903492, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498,
                2130903611, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630,
                2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639,
                2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648,
                2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
                2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666,
                2130903667, 2130903668, 2130903670, 2130903671, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679,
                2130903680, 2130903681, 2130903685, 2130903690, 2130903698,
        };
        attrSet42 = new int[]{
                2130903919, 2130903920, 2130903921, 2130903922,
        };
        attrSet43 = new int[]{
                2130903320, 2130903881,
        };
        attrSet44 = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
                16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903097,
                2130903098, 2130903130, 2130903131, 2130903132, 2130903228, 2130903317, 2130903405, 2130903480, 2130903481,
                2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490,
                2130903491, 2130903492, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903623, 2130903624,
                2130903625, 2130903629, 2130903633, 2130903634, 2130903635, 2130903638, 2130903639, 2130903640, 2130903641,
                2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903652,
                2130903657, 2130903658, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667,
                2130903668, 2130903670, 2130903671, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680,
                2130903681, 2130903685, 2130903698, 2130903821, 2130903822, 2130903823, 2130903869, 2130903877, 2130903882,
                2130903909, 2130903910, 2130903911, 2130904168, 2130904170, 2130904172, 2130904201,
        };
        // This array shares its first thirteen values with attrSet40, from 16842948 to 16843072,
        // and then inserts 16843189 and 16843190. Each shared value after that point sits at least
        // two places later here. For example, 16843551 is at index 13 in attrSet40 and at index 15
        // here. A further inserted value, 2130903040, widens the gap later on.
        attrSet45 = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
                16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
                16843840, 2130903040, 2130903097, 2130903098, 2130903130, 2130903131, 2130903132, 2130903228, 2130903317,
                2130903318, 2130903383, 2130903405, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485,
                2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903494, 2130903495,
                2130903496, 2130903497, 2130903498, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628,
                2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637,
                2130903638, 2130903639, 2130903640, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647,
                2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656,
                2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903665, 2130903666,
                2130903667, 2130903668, 2130903670, 2130903671, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679,
                2130903680, 2130903681, 2130903685, 2130903698, 2130903821, 2130903822, 2130903869, 2130903877, 2130903882,
                2130903911, 2130904170, 2130904172,
        };
        attrSet46 = new int[]{
                2130903600, 2130904012,
        };
        attrSet47 = new int[]{
                16842931, 2130903615, 2130903616, 2130903617, 2130903669, 2130903683, 2130903684,
        };
        attrSet48 = new int[]{
                2130903106, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364,
                2130903366, 2130903367, 2130903368, 2130903784,
        };
        // This array holds the single value 16842755, the same content as attrSet66, in a separate
        // array object. The same value opens attrSet7, attrSet64, attrSet65 and attrSet119 at
        // index 0, since it is the smallest entry in each.
        attrSet49 = new int[]{
                16842755,
        };
        attrSet50 = new int[]{
                16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903386, 2130903387,
                2130903388, 2130903392, 2130903835, 2130903891,
        };
        attrSet51 = new int[]{
                2130903104, 2130903105, 2130903129, 2130903288, 2130903410, 2130903515, 2130903988,
                2130904118,
        };
        attrSet52 = new int[]{
                2130903425,
        };
        attrSet53 = new int[]{
                2130904192,
        };
        attrSet54 = new int[]{
                2130903284, 2130903425, 2130903461, 2130903528, 2130903972, 2130903977,
        };
        attrSet55 = new int[]{
                2130903133, 2130903134,
        };
        attrSet56 = new int[]{
                2130903086, 2130903087, 2130903396, 2130903397, 2130903398, 2130903477, 2130903478,
                2130903596, 2130903776, 2130903968, 2130903969, 2130903970,
        };
        attrSet57 = new int[]{
                2130903614, 2130903672, 2130903673, 2130903674, 2130903686, 2130903687, 2130903688,
                2130903689, 2130903691, 2130903697,
        };
        attrSet58 = new int[]{
                16842766, 2130903124, 2130903125, 2130903147, 2130903425, 2130903439, 2130903469,
                2130903470, 2130903528, 2130903538, 2130903775, 2130903905, 2130903929, 2130903959, 2130903962, 2130903972,
                2130904189,
        };
        attrSet59 = new int[]{
                2130903133,
        };
        attrSet60 = new int[]{
                2130903589, 2130903703,
        };
        attrSet61 = new int[]{
                2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507,
        };
        attrSet62 = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903499, 2130903508,
                2130903509, 2130903510, 2130904177,
        };
        attrSet63 = new int[]{
                16843017, 16843264, 2130903512,
        };
        // attrSet65 is this array without its middle entry, so 16842961 is at index 2 here and at
        // index 1 there. attrSet66 keeps only the first entry, 16842755.
        attrSet64 = new int[]{
                16842755, 16842960, 16842961,
        };
        attrSet65 = new int[]{
                16842755, 16842961,
        };
        attrSet66 = new int[]{
                16842755,
        };
        attrSet67 = new int[]{
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051,
        };
        attrSet68 = new int[]{
                16843173, 16844052,
        };
        attrSet69 = new int[]{
                2130903088, 2130903311, 2130903312, 2130903850, 2130903933, 2130903934, 2130904190,
        };
        attrSet70 = new int[]{
                16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130903620,
                2130903621, 2130903622, 2130903682, 2130903692, 2130903693, 2130903694,
        };
        attrSet71 = new int[]{
                2130903095, 2130903144, 2130903164, 2130903336, 2130903356, 2130903554, 2130903555,
                2130903556, 2130903557, 2130903852, 2130903931, 2130903932, 2130903940, 2130904203,
        };
        attrSet72 = new int[]{
                2130903854, 2130903856, 2130903857, 2130903860,
        };
        // attrSet173 holds twelve of these nineteen values, each one index or more earlier than
        // here. 16842552 is not involved; 16843552 is at index 1 here and index 0 there, and
        // 2130904168 is at index 16 here and index 11 there, because attrSet173 lacks 16843551 and
        // four values between 16843840 and 2130904168.
        attrSet73 = new int[]{
                16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
                16843559, 16843560, 16843770, 16843840, 2130903358, 2130903514, 2130903821, 2130903823, 2130904168,
                2130904170, 2130904172,
        };
        // This array and attrSet79 both have 21 entries and agree on the first 16, through
        // 2130904172. They then differ: this one continues 2130904205 to 2130904209, while
        // attrSet79 continues 2130904204 to 2130904208. So index 16 holds 2130904205 here but
        // 2130904204 there, and 2130904209 exists only here, at index 20.
        attrSet74 = new int[]{
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130903358, 2130903514, 2130903821, 2130903823, 2130904170, 2130904172, 2130904205,
                2130904206, 2130904207, 2130904208, 2130904209,
        };
        // attrSet75, attrSet76 and attrSet77 are three distinct empty arrays, each of length 0.
        // attrSet75 == attrSet76 is false, while java.util.Arrays.equals on the two is true.
        attrSet75 = new int[]{};
        attrSet76 = new int[]{};
        attrSet77 = new int[]{};
        attrSet78 = new int[]{
                2130903358, 2130903405, 2130903514, 2130903598, 2130903823, 2130903869, 2130903871,
                2130903872, 2130903873, 2130903874, 2130903982, 2130904170,
        };
        attrSet79 = new int[]{
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130903358, 2130903514, 2130903821, 2130903823, 2130904170, 2130904172, 2130904204,
                2130904205, 2130904206, 2130904207, 2130904208,
        };
        attrSet80 = new int[]{
                2130903514, 2130903823, 2130903824, 2130903825, 2130903841, 2130903843, 2130903844,
                2130904174, 2130904175, 2130904176, 2130904198, 2130904199, 2130904200,
        };
        attrSet81 = new int[]{
                16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
                16843702, 2130903130, 2130903131, 2130903132, 2130903228, 2130903317, 2130903318, 2130903623, 2130903624,
                2130903625, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633,
                2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642,
                2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651,
                2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903658, 2130903659, 2130903660, 2130903661,
                2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903670, 2130903671,
                2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903685, 2130903698,
                2130903773, 2130903779, 2130903787, 2130903791,
        };
        attrSet82 = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130903395, 2130903400,
                2130903781, 2130903971,
        };
        attrSet83 = new int[]{
                16842931, 16842996, 16842997, 16843137,
        };
        attrSet84 = new int[]{
                2130903558, 2130903562,
        };
        attrSet85 = new int[]{
                16843436, 16843437,
        };
        attrSet86 = new int[]{
                16842930, 16843256, 2130903441, 2130903442, 2130904192,
        };
        attrSet87 = new int[]{
                2130903260, 2130903551, 2130903552,
        };
        // This array holds sixteen consecutive values, so index i holds 2130903724 + i. Index 15
        // holds 2130903739, and index 16 is out of range.
        attrSet88 = new int[]{
                2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730,
                2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739,
        };
        // The last entry here, 2130904224, is 16579423 below Integer.MAX_VALUE (2147483647).
        // Adding two values from the larger group as ints overflows: 2130903096 + 2130904224 is
        // 4261807320 in exact arithmetic but wraps to -33159976. Sums or averages of entries
        // therefore need long arithmetic.
        attrSet89 = new int[]{
                2130903096, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208,
                2130903209, 2130903605, 2130903606, 2130903607, 2130903608, 2130903720, 2130903740, 2130904178, 2130904179,
                2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904193, 2130904224,
        };
        attrSet90 = new int[]{
                2130903117, 2130903118, 2130903119, 2130903120,
        };
        attrSet91 = new int[]{
                2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
        };
        attrSet92 = new int[]{
                16843296,
        };
        attrSet93 = new int[]{
                16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903124, 2130903125,
                2130903344, 2130903425, 2130903539, 2130903541, 2130903542, 2130903543, 2130903546, 2130903547, 2130903929,
                2130903959, 2130903962, 2130904015, 2130904016,
        };
        attrSet94 = new int[]{
                2130903231, 2130903956, 2130903981,
        };
        attrSet95 = new int[]{
                16843277, 2130903371, 2130903372, 2130903373, 2130903374, 2130903837, 2130903915,
                2130904221, 2130904222, 2130904223,
        };
        attrSet96 = new int[]{
                16843191, 16843192, 16843193, 16843194, 2130903573, 2130903582, 2130903583,
                2130903590, 2130903591, 2130903595,
        };
        attrSet97 = new int[]{
                16843237, 2130903213, 2130903233, 2130903235, 2130903236, 2130903237, 2130903929,
                2130903959, 2130903962, 2130904009, 2130904015, 2130904016,
        };
        // This array holds the same two values as attrSet99, in a separate array object.
        // 2130904191 is also the only entry of attrSet161, and 2130903201 sits at index 2 of
        // attrSet39.
        attrSet98 = new int[]{
                2130903201, 2130904191,
        };
        attrSet99 = new int[]{
                2130903201, 2130904191,
        };
        // The pair 2130903959 and 2130903962 also appears inside attrSet26, attrSet31, attrSet58,
        // attrSet93, attrSet97, attrSet127, attrSet150 and attrSet169. In each of those, the two
        // values sit next to each other, because none of those arrays holds a value between them.
        attrSet100 = new int[]{
                2130903959, 2130903962,
        };
        attrSet101 = new int[]{
                16843958, 16844159, 2130903702,
        };
        attrSet102 = new int[]{
                16842804, 16844159, 2130903702,
        };
        attrSet103 = new int[]{
                2130903272, 2130903599,
        };
        attrSet104 = new int[]{
                2130903831, 2130904020, 2130904137,
        };
        attrSet105 = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
        };
        attrSet106 = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130903057, 2130903077, 2130903079, 2130903094,
                2130903321, 2130903546, 2130903547, 2130903840, 2130903966, 2130904155,
        };
        attrSet107 = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903904,
                2130904017,
        };
        attrSet108 = new int[]{
                2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797,
        };
        attrSet109 = new int[]{
                2130903774, 2130903780,
        };
        attrSet110 = new int[]{
                2130903097, 2130903098, 2130903405, 2130903820, 2130903822, 2130903869, 2130903909,
                2130903910, 2130903911, 2130904170,
        };
        attrSet111 = new int[]{
                2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 2130903816,
                2130903817,
        };
        attrSet112 = new int[]{
                2130903842, 2130903845,
        };
        attrSet113 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692,
                16844085, 2130903145, 2130903146, 2130903941, 2130904094, 2130904095, 2130904096, 2130904097, 2130904098,
                2130904106, 2130904107, 2130904108, 2130904109, 2130904111, 2130904112, 2130904113, 2130904114,
        };
        attrSet114 = new int[]{
                2130903101, 2130903357, 2130903611, 2130903798, 2130903821, 2130903973,
        };
        attrSet115 = new int[]{
                2130903375, 2130903612,
        };
        attrSet116 = new int[]{
                2130904068, 2130904069, 2130904070,
        };
        // This array is attrSet86 without its last entry, 2130904192. Its four values keep the
        // same indices 0 to 3 in both arrays. 2130904192 is also the only entry of attrSet53.
        attrSet117 = new int[]{
                16842930, 16843256, 2130903441, 2130903442,
        };
        attrSet118 = new int[]{
                16842960, 2130903384, 2130903440, 2130903450, 2130903609, 2130903883, 2130903884,
                2130903885, 2130903886,
        };
        attrSet119 = new int[]{
                16842755, 16843245, 2130903103, 2130903838,
        };
        attrSet120 = new int[]{
                16844014, 2130903043, 2130903785, 2130904188,
        };
        attrSet121 = new int[]{
                2130904000,
        };
        attrSet122 = new int[]{
                2130903828,
        };
        attrSet123 = new int[]{
                2130903376,
        };
        attrSet124 = new int[]{
                2130903518,
        };
        attrSet125 = new int[]{
                2130903124, 2130903425, 2130903572, 2130903577, 2130903578, 2130903581, 2130903593,
                2130903594, 2130903595, 2130903603, 2130903782,
        };
        attrSet126 = new int[]{
                2130903521, 2130903783,
        };
        attrSet127 = new int[]{
                16842964, 16842973, 16843039, 2130903425, 2130903521, 2130903572, 2130903574,
                2130903576, 2130903577, 2130903578, 2130903579, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586,
                2130903587, 2130903588, 2130903592, 2130903595, 2130903782, 2130903959, 2130903962,
        };
        attrSet128 = new int[]{
                16842753, 16842960,
        };
        attrSet129 = new int[]{
                2130903269, 2130904066,
        };
        attrSet130 = new int[]{
                2130903107, 2130903402, 2130903403, 2130903404, 2130903701, 2130903769, 2130903778,
                2130903826, 2130903836, 2130903847, 2130903930, 2130903992, 2130903993, 2130903994, 2130903995, 2130903996,
                2130904156, 2130904157, 2130904158,
        };
        attrSet131 = new int[]{
                16843126, 16843465, 2130903851,
        };
        attrSet132 = new int[]{
                2130904006,
        };
        attrSet133 = new int[]{
                16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
                16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903089, 2130903091,
                2130903379, 2130903382, 2130903428, 2130903430, 2130903513, 2130903539, 2130903544, 2130903570, 2130903597,
                2130903610, 2130903848, 2130903876, 2130903953, 2130903964, 2130903980, 2130904028, 2130904136, 2130904210,
        };
        // This array holds the same four values as attrSet135, in a separate array object.
        // 16842994 is the first entry of both, as it is of attrSet8 and attrSet148. In attrSet164
        // the same value sits at index 1, because 16842754 precedes it there.
        attrSet134 = new int[]{
                16842994, 16843049, 16843050, 2130903090,
        };
        attrSet135 = new int[]{
                16842994, 16843049, 16843050, 2130903090,
        };
        attrSet136 = new int[]{
                16843239, 2130903566, 2130903849,
        };
        attrSet137 = new int[]{
                16843039, 16843040, 2130903773, 2130903779,
        };
        attrSet138 = new int[]{
                2130903229, 2130903389, 2130903419, 2130903423, 2130903892, 2130903893, 2130903894,
                2130903895, 2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903951, 2130904033, 2130904034,
        };
        attrSet139 = new int[]{
                16842972, 16843551, 2130903657, 2130903821, 2130904201,
        };
        attrSet140 = new int[]{
                2130903764,
        };
        attrSet141 = new int[]{
                2130903789, 2130904194,
        };
        attrSet142 = new int[]{
                2130903853, 2130903859,
        };
        attrSet143 = new int[]{
                16842948, 16842987, 16842993, 2130903471, 2130903472, 2130903473, 2130903474,
                2130903475, 2130903613, 2130903928, 2130903987, 2130903998,
        };
        attrSet144 = new int[]{
                2130903935, 2130903936, 2130903937, 2130903938, 2130903939,
        };
        attrSet145 = new int[]{
                2130903567,
        };
        attrSet146 = new int[]{
                2130903140,
        };
        attrSet147 = new int[]{
                16842970, 16843039, 16843296, 16843364, 2130903274, 2130903313, 2130903377,
                2130903517, 2130903548, 2130903610, 2130903912, 2130903913, 2130903946, 2130903947, 2130904018, 2130904027,
                2130904202,
        };
        attrSet148 = new int[]{
                16842994, 16843062, 2130903081, 2130903786, 2130903950, 2130903974, 2130904187,
        };
        // The values run from 2130903339 to 2130903349 with 2130903344 absent. So index i holds
        // 2130903339 + i only for i up to 4, and from index 5 on each entry is one larger. For
        // example, index 9 holds 2130903349, not 2130903348.
        attrSet149 = new int[]{
                2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903345, 2130903346,
                2130903347, 2130903348, 2130903349,
        };
        // The first seven entries are the unbroken run 2130903328 to 2130903334. attrSet28 holds
        // only five of them, lacking 2130903330 and 2130903333, and starts with eight other
        // values, so 2130903331 is at index 3 here but at index 10 there.
        attrSet150 = new int[]{
                2130903328, 2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334,
                2130903959, 2130903962, 2130904015, 2130904016,
        };
        attrSet151 = new int[]{
                2130903198, 2130903306, 2130903942,
        };
        attrSet152 = new int[]{
                16842766, 16842788, 16843078, 16843486, 16843487, 2130903519, 2130903520,
                2130903601, 2130903602, 2130904119, 2130904120, 2130904121, 2130904122, 2130904123, 2130904127, 2130904128,
                2130904129, 2130904133, 2130904160, 2130904161, 2130904162, 2130904164,
        };
        attrSet153 = new int[]{
                2130903984, 2130903985, 2130903986,
        };
        attrSet154 = new int[]{
                16843039, 2130903078, 2130903099, 2130903121, 2130903124, 2130903125, 2130903425,
                2130903770,
        };
        attrSet155 = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130903889,
        };
        attrSet156 = new int[]{
                16842960, 2130903319,
        };
        attrSet157 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
        };
        attrSet158 = new int[]{
                16843161,
        };
        attrSet159 = new int[]{
                2130903378,
        };
        attrSet160 = new int[]{
                16843044, 16843045, 16843074, 2130903975, 2130903991, 2130904031, 2130904032,
                2130904036, 2130904124, 2130904125, 2130904126, 2130904159, 2130904166, 2130904167,
        };
        attrSet161 = new int[]{
                2130904191,
        };
        // This array holds the same ten values in the same order as attrSet163, but each field
        // refers to its own array object.
        attrSet162 = new int[]{
                16843247, 16843248, 16843249, 16843627, 16843628, 2130903393, 2130904029,
                2130904030, 2130904037, 2130904038,
        };
        attrSet163 = new int[]{
                16843247, 16843248, 16843249, 16843627, 16843628, 2130903393, 2130904029,
                2130904030, 2130904037, 2130904038,
        };
        attrSet164 = new int[]{
                16842754, 16842994, 16843087,
        };
        // This array has 26 entries. Indices 0 to 22 are the run 2130904039 to 2130904061, so
        // index i holds 2130904039 + i there. 2130904062 is absent, so from index 23 on each entry
        // is one larger than that formula gives: index 23 holds 2130904063 and index 25 holds
        // 2130904065.
        attrSet165 = new int[]{
                2130904039, 2130904040, 2130904041, 2130904042, 2130904043, 2130904044, 2130904045,
                2130904046, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054,
                2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904063, 2130904064,
                2130904065,
        };
        attrSet166 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130903500, 2130903509, 2130904071, 2130904105,
        };
        attrSet167 = new int[]{
                16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108,
                16843692, 2130903145, 2130903146, 2130904102, 2130904106, 2130904107,
        };
        attrSet168 = new int[]{
                2130904103,
        };
        // The five values near 16.8 million come first, at indices 0 to 4, and those near 2.13
        // billion follow, starting with 2130903153 at index 5. This split follows from the
        // ascending order alone, as it does in every array that mixes the two groups.
        attrSet169 = new int[]{
                16842766, 16842906, 16843039, 16843071, 16843088, 2130903153, 2130903154,
                2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163,
                2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903431, 2130903432, 2130903433,
                2130903434, 2130903435, 2130903436, 2130903443, 2130903444, 2130903445, 2130903446, 2130903447, 2130903448,
                2130903449, 2130903453, 2130903523, 2130903524, 2130903525, 2130903526, 2130903531, 2130903532, 2130903533,
                2130903534, 2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903878, 2130903879, 2130903880,
                2130903901, 2130903902, 2130903903, 2130903959, 2130903962, 2130904001, 2130904002, 2130904003, 2130904004,
                2130904005, 2130904024, 2130904025, 2130904026,
        };
        attrSet170 = new int[]{
                16842804, 2130903437, 2130903438,
        };
        // The run 2130903322 to 2130903327 occurs here and in attrSet1, at indices 5 to 10 here
        // and 3 to 8 there. 2130903721, 2130903889, 2130904019 and 2130904136 also appear in both
        // arrays, each at a different index.
        attrSet171 = new int[]{
                16842927, 16843072, 2130903195, 2130903282, 2130903283, 2130903322, 2130903323,
                2130903324, 2130903325, 2130903326, 2130903327, 2130903721, 2130903722, 2130903771, 2130903782, 2130903829,
                2130903830, 2130903889, 2130904019, 2130904021, 2130904022, 2130904136, 2130904140, 2130904141, 2130904142,
                2130904143, 2130904144, 2130904145, 2130904146, 2130904147,
        };
        attrSet172 = new int[]{
                16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903124,
        };
        attrSet173 = new int[]{
                16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130904168,
        };
        attrSet174 = new int[]{
                16842960, 2130903114, 2130903315, 2130903316, 2130903420, 2130903612, 2130903818,
                2130903869, 2130903999, 2130904169, 2130904171,
        };
        attrSet175 = new int[]{
                2130903906, 2130903949,
        };
        attrSet176 = new int[]{
                2130903571,
        };
        attrSet177 = new int[]{
                2130903319, 2130903924, 2130903925, 2130903926, 2130903927,
        };
        attrSet178 = new int[]{
                16842752, 16842970, 2130903855, 2130903858, 2130904115,
        };
        attrSet179 = new int[]{
                16842964, 2130903124, 2130903125,
        };
        attrSet180 = new int[]{
                16842948,
        };
        attrSet181 = new int[]{
                16842960, 16842994, 16842995,
        };
        attrSet182 = new int[]{
                16842960, 2130903041, 2130903042, 2130903268, 2130903420, 2130903549, 2130903550,
                2130903818, 2130903823, 2130903846, 2130903869, 2130903958, 2130904169, 2130904186, 2130904197,
        };
        // This is the final assignment of the static block, and class initialization completes
        // once it runs. Its only value, 2130903314, also appears inside attrSet41, so a search for
        // it succeeds in both arrays but at index 0 here and far later in attrSet41.
        attrSet183 = new int[]{
                2130903314,
        };
    }
}
