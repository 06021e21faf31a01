/*
 * Holds fixed int values in nested classes, each class a namespace of public static final fields
 * with no behavior. The int fields are compile-time constants, which Java copies into any class
 * that reads them when that class is compiled, so a changed value reaches callers only after they
 * are rebuilt. The int arrays in j_2 are read at run time; some of their entries equal values in
 * a_3, and j_2's plain ints give positions inside those arrays.
 */
package x0;

public final class a_2 {
    /**
     * The private constructor means no a_2 object can be made; every field is reached through a
     * nested class name.
     */
    private a_2() {}

    /**
     * Each of the twelve values also appears in a j_2 array: a in j_2.a, b and i through l in
     * j_2.o, and c through h in j_2.g, so changing one here without the matching array entry puts
     * the two out of step.
     */
    public static final class a_3 {
        public static final int a = 2130968623;
        public static final int b = 2130969104;
        public static final int c = 2130969106;
        public static final int d = 2130969107;
        public static final int e = 2130969108;
        public static final int f = 2130969109;
        public static final int g = 2130969110;
        public static final int h = 2130969111;
        public static final int i = 2130969113;
        public static final int j = 2130969114;
        public static final int k = 2130969115;
        public static final int l = 2130969917;

        private a_3() {}
    }

    /**
     * Four values in rising order, none of which appears in another class here.
     */
    public static final class b_2 {
        public static final int a = 2131101230;
        public static final int b = 2131101231;
        public static final int c = 2131101250;
        public static final int d = 2131101255;

        private b_2() {}
    }

    /**
     * Twenty-two values in rising order: a to g form one consecutive run and h to v another.
     */
    public static final class c_2 {
        public static final int a = 2131165302;
        public static final int b = 2131165303;
        public static final int c = 2131165304;
        public static final int d = 2131165305;
        public static final int e = 2131165306;
        public static final int f = 2131165307;
        public static final int g = 2131165308;
        public static final int h = 2131166042;
        public static final int i = 2131166043;
        public static final int j = 2131166044;
        public static final int k = 2131166045;
        public static final int l = 2131166046;
        public static final int m = 2131166047;
        public static final int n = 2131166048;
        public static final int o = 2131166049;
        public static final int p = 2131166050;
        public static final int q = 2131166051;
        public static final int r = 2131166052;
        public static final int s = 2131166053;
        public static final int t = 2131166054;
        public static final int u = 2131166055;
        public static final int v = 2131166056;

        private c_2() {}
    }

    /**
     * Values run consecutively from a to h; i skips one number, then i to l are consecutive again.
     */
    public static final class d_2 {
        public static final int a = 2131231108;
        public static final int b = 2131231109;
        public static final int c = 2131231110;
        public static final int d = 2131231111;
        public static final int e = 2131231112;
        public static final int f = 2131231113;
        public static final int g = 2131231114;
        public static final int h = 2131231115;
        public static final int i = 2131231117;
        public static final int j = 2131231118;
        public static final int k = 2131231119;
        public static final int l = 2131231120;

        private d_2() {}
    }

    /**
     * Field names go a to z, then A to Z, then a0 to o0, and the sixty-seven values rise in that
     * name order, which is not the order the fields are written in.
     */
    public static final class e_2 {
        public static final int A = 2131296321;
        public static final int B = 2131296322;
        public static final int C = 2131296323;
        public static final int D = 2131296324;
        public static final int E = 2131296325;
        public static final int F = 2131296326;
        public static final int G = 2131296327;
        public static final int H = 2131296337;
        public static final int I = 2131296339;
        public static final int J = 2131296340;
        public static final int K = 2131296349;
        public static final int L = 2131296351;
        public static final int M = 2131296388;
        public static final int N = 2131296403;
        public static final int O = 2131296447;
        public static final int P = 2131296510;
        public static final int Q = 2131296586;
        public static final int R = 2131296615;
        public static final int S = 2131296616;
        public static final int T = 2131296639;
        public static final int U = 2131296654;
        public static final int V = 2131296668;
        public static final int W = 2131296669;
        public static final int X = 2131296819;
        public static final int Y = 2131296820;
        public static final int Z = 2131296821;
        /**
         * a through z and A through G form one unbroken run of consecutive numbers.
         */
        public static final int a = 2131296295;
        public static final int a0 = 2131296822;
        public static final int b = 2131296296;
        public static final int b0 = 2131296885;
        public static final int c = 2131296297;
        public static final int c0 = 2131296886;
        public static final int d = 2131296298;
        public static final int d0 = 2131296976;
        public static final int e = 2131296299;
        public static final int e0 = 2131296977;
        public static final int f = 2131296300;
        public static final int f0 = 2131296978;
        public static final int g = 2131296301;
        public static final int g0 = 2131296979;
        public static final int h = 2131296302;
        public static final int h0 = 2131296983;
        public static final int i = 2131296303;
        public static final int i0 = 2131296985;
        public static final int j = 2131296304;
        public static final int j0 = 2131296986;
        public static final int k = 2131296305;
        public static final int k0 = 2131296987;
        public static final int l = 2131296306;
        public static final int l0 = 2131296990;
        public static final int m = 2131296307;
        public static final int m0 = 2131296991;
        public static final int n = 2131296308;
        public static final int n0 = 2131297032;
        public static final int o = 2131296309;
        public static final int o0 = 2131297033;
        public static final int p = 2131296310;
        public static final int q = 2131296311;
        public static final int r = 2131296312;
        public static final int s = 2131296313;
        public static final int t = 2131296314;
        public static final int u = 2131296315;
        public static final int v = 2131296316;
        public static final int w = 2131296317;
        public static final int x = 2131296318;
        public static final int y = 2131296319;
        public static final int z = 2131296320;

        private e_2() {}
    }

    /**
     * One value only, not repeated anywhere else in this file.
     */
    public static final class f_2 {
        public static final int a = 2131361860;

        private f_2() {}
    }

    /**
     * Seven values in rising order, none shared with another class.
     */
    public static final class g_2 {
        public static final int a = 2131492919;
        public static final int b = 2131493030;
        public static final int c = 2131493031;
        public static final int d = 2131493038;
        public static final int e = 2131493039;
        public static final int f = 2131493043;
        public static final int g = 2131493044;

        private g_2() {}
    }

    public static final class h_2 {
        public static final int a = 2131886470;

        private h_2() {}
    }

    /**
     * Seven values in rising order, with f and g consecutive.
     */
    public static final class i_2 {
        public static final int a = 2131952110;
        public static final int b = 2131952111;
        public static final int c = 2131952113;
        public static final int d = 2131952116;
        public static final int e = 2131952118;
        public static final int f = 2131952487;
        public static final int g = 2131952488;

        private i_2() {}
    }

    /**
     * Pairs int arrays with index constants: each array with a one-letter name is followed, in
     * name order, by the letters that number its slots from zero. a has five entries indexed by b
     * to f, g has seven indexed by h to n, o has ten indexed by p to y, z has twelve indexed by A
     * to L, and M has two indexed by N and O.
     */
    public static final class j_2 {
        /**
         * A to L run from 0 to 11, one for each of the twelve entries of z, so z[L] is its last
         * entry.
         */
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * N and O index the two entries of M.
         */
        public static final int N = 0;
        public static final int O = 1;
        /**
         * b to f index a; for example a[e] is a[3], the entry equal to a_3.a.
         */
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * h to n index g, whose first six entries equal a_3.c to a_3.h; g[n] is the seventh, found
         * in no field of a_3.
         */
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * p to y index o; o[p] to o[t] are not in a_3, while o[u] is a_3.b and o[v] to o[y] are
         * a_3.i to a_3.l.
         */
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * Entry order matters: adding or removing an entry shifts every later position, so the
         * index constants b to f must change with it.
         */
        public static final int[] a = {16843173, 16843551, 16844359, 2130968623, 2130969211};
        public static final int[] g = {2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
                2130969112};
        public static final int[] o = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969104, 2130969113,
                2130969114, 2130969115, 2130969917};
        /**
         * Twelve entries, one per index constant A to L.
         */
        public static final int[] z = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        /**
         * M's first entry equals a's first entry.
         */
        public static final int[] M = {16843173, 16844052};

        private j_2() {}
    }
}
