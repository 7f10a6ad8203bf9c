// Stand-in for TouhouLittleMaid's @LittleMaidExtension: marks the classes TLM instantiates as ILittleMaid.
package com.github.tartaricacid.touhoulittlemaid.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LittleMaidExtension {
}
