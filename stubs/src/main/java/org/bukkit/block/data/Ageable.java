// Stand-in for the Bukkit API's Ageable block data: a crop's growth.
package org.bukkit.block.data;

public interface Ageable extends BlockData {

    int getAge();

    void setAge(int age);

    int getMaximumAge();
}
