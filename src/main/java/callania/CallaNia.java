/*
 * Static helpers that clamp a value to a range, or do int and long arithmetic that throws
 * ArithmeticException with the message "integer overflow" instead of wrapping. Each exact
 * operation computes the plain result first, or tests the one input that cannot be handled, and
 * rejects any case a two's-complement wrap would corrupt. None keeps state, so they may be called
 * in any order.
 */
package callania;

public class CallaNia {
    /**
     * Private so the class is only used through its static methods.
     */
    private CallaNia() {
    }

    /**
     * A value below min yields min and one above max yields max; a NaN value fails both
     * comparisons and is returned unchanged.
     */
    public static double clamp(double value, double min, double max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static float clamp(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Example: Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE; both inputs are non-negative but
     * the result is negative, so it throws.
     */
    public static int addExact(int x, int y) {
        int result = x + y;
        // Overflow: both operands share a sign but the result's sign differs.
        if (x >= 0 == y >= 0 && x >= 0 != result >= 0) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    public static long addExact(long x, long y) {
        long result = x + y;
        if (x >= 0 == y >= 0 && x >= 0 != result >= 0) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Integer.MIN_VALUE is the only int whose predecessor wraps, so it alone is rejected.
     */
    public static int decrementExact(int a) {
        if (a == Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return a - 1;
    }

    public static long clamp(long value, long min, long max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static long decrementExact(long a) {
        if (a == Long.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return a - 1;
    }

    public static int incrementExact(int a) {
        if (a == Integer.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return a + 1;
    }

    public static long incrementExact(long a) {
        if (a == Long.MAX_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return a + 1;
    }

    public static int multiplyExact(int x, int y) {
        int result = x * y;
        // Dividing the wrapped product by each factor gives back the other factor only when
        // nothing was lost. For 65536 * 65536 the int product is 0, and 0 / 65536 != 65536, so it
        // throws. Zero factors are skipped to avoid dividing by zero, and a product with a zero
        // factor is always exact.
        if (x != 0 && y != 0 && (result / x != y || result / y != x)) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    public static long multiplyExact(long x, long y) {
        long result = x * y;
        if (x != 0 && y != 0 && (result / x != y || result / y != x)) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart: -Integer.MIN_VALUE wraps back to itself.
     */
    public static int negateExact(int a) {
        if (a == Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return -a;
    }

    public static long negateExact(long a) {
        if (a == Long.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return -a;
    }

    public static int subtractExact(int x, int y) {
        int result = x - y;
        // Overflow: operands differ in sign and the result's sign differs from x.
        if (x < 0 != y < 0 && x < 0 != result < 0) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    public static long subtractExact(long x, long y) {
        long result = x - y;
        if (x < 0 != y < 0 && x < 0 != result < 0) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    public static int toIntExact(long value) {
        // Example: 2147483648L exceeds Integer.MAX_VALUE and throws; values in range are cast
        // without loss.
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new ArithmeticException("integer overflow");
        }
        return (int) value;
    }
}
