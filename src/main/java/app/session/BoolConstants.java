/*
 * Named Boolean constants chained from Boolean.TRUE and Boolean.FALSE; every TRUE_ name resolves
 * to Boolean.TRUE and every FALSE_ name to Boolean.FALSE.
 */
package app.session;

public final class BoolConstants {
    public static final Boolean FALSE_A = Boolean.FALSE;
    public static final Boolean FALSE_B = FALSE_A;
    public static final Boolean TRUE_A = Boolean.TRUE;
    public static final Boolean TRUE_B = TRUE_A;
    public static final Boolean TRUE_C = TRUE_B;
    public static final Boolean FALSE_C = FALSE_B;
    public static final Boolean TRUE_D = TRUE_C;
    public static final Boolean FALSE_D = FALSE_C;
}
