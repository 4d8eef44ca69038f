/*
 * Empty RoomDao implementation; its only member reports no required type converters.
 */
package config;

import java.util.Collections;
import java.util.List;

public final class RoomDaoImpl implements RoomDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
