// Stand-in for the Facebook SDK (com.facebook), which no registry serves: the type of an unused field.
package com.facebook;

public interface CallbackManager {
}
