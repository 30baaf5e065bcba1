// Stand-in.
package net.minecraft.gametest.framework;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameTest {
  /**
   * Has no default here, unlike Minecraft's annotation.
   */
  String template();

  int rotationSteps() default 0;

  int timeoutTicks() default 100;

  int setupTicks() default 0;
}
