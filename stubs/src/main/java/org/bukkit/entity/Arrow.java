// Stand-in for the Paper API (see README).
package org.bukkit.entity;

public class Arrow extends AbstractArrow {
}
