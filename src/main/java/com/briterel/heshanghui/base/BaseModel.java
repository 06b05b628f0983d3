/*
 * An empty base type whose only effect is making subclasses Serializable.
 */
package com.briterel.heshanghui.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
