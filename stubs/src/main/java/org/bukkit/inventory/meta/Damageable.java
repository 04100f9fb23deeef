// Stand-in for the Bukkit API's Damageable item meta: the wear on a tool.
package org.bukkit.inventory.meta;

public interface Damageable {

    int getDamage();

    void setDamage(int damage);
}
