/*
 * Checks CallaNia's exact integer arithmetic, which returns results that fit and throws
 * ArithmeticException on overflow, and its clamp for int, long, float and double.
 */
package callania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CallaNiaTest {

    @Test
    public void exactArithmeticThrowsOnlyOnOverflow() {
        assertEquals(7, CallaNia.addExact(3, 4));
        assertEquals(-1L, CallaNia.subtractExact(2L, 3L));
        assertEquals(-12, CallaNia.multiplyExact(-3, 4));
        // Negating MAX_VALUE fits, since MIN_VALUE + 1 is its exact negation.
        assertEquals(Integer.MIN_VALUE + 1, CallaNia.negateExact(Integer.MAX_VALUE));
        assertEquals(Integer.MIN_VALUE, CallaNia.toIntExact((long) Integer.MIN_VALUE));

        assertThrows(ArithmeticException.class, () -> CallaNia.addExact(Integer.MAX_VALUE, 1));
        assertThrows(ArithmeticException.class, () -> CallaNia.addExact(Long.MIN_VALUE, -1L));
        // 0 - MIN_VALUE would be 2147483648, one above MAX_VALUE.
        assertThrows(ArithmeticException.class, () -> CallaNia.subtractExact(0, Integer.MIN_VALUE));
        // -1 times MIN_VALUE overflows the same way.
        assertThrows(ArithmeticException.class, () -> CallaNia.multiplyExact(-1, Integer.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> CallaNia.multiplyExact(Long.MAX_VALUE, 2L));
        assertThrows(ArithmeticException.class, () -> CallaNia.incrementExact(Integer.MAX_VALUE));
        assertThrows(ArithmeticException.class, () -> CallaNia.decrementExact(Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> CallaNia.negateExact(Long.MIN_VALUE));
        // 1L << 32 is 4294967296, beyond any int.
        assertThrows(ArithmeticException.class, () -> CallaNia.toIntExact(1L << 32));
    }

    @Test
    public void clampTestsMinFirstAndPassesNaN() {
        // 9 above max 5 gives 5.
        assertEquals(5, CallaNia.clamp(9, 0, 5));
        assertEquals(0L, CallaNia.clamp(-9L, 0L, 5L));
        // min above max: below min gives min, everything else gives max
        assertEquals(10, CallaNia.clamp(3, 10, 1));
        assertEquals(1, CallaNia.clamp(12, 10, 1));
        // NaN comes back unchanged; JUnit's double comparison counts NaN equal to NaN.
        assertEquals(Double.NaN, CallaNia.clamp(Double.NaN, 0d, 1d), 0d);
        assertEquals(0.5f, CallaNia.clamp(0.5f, 0f, 1f), 0f);
    }
}
