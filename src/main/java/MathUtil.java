/**
 * Raises base to exp by repeated multiplication, e.g. power(10, 3) = 1000; exp 0 or less returns
 * 1.
 */
public class MathUtil {
    public static int[] scratchB = new int[15];
    public static int[] scratchA = new int[15];

    public static final long power(int base, int exp) {
        long result = 1L;

        for(int i = 1; i <= exp; ++i) {
            result *= base;
        }

        return result;
    }
}
