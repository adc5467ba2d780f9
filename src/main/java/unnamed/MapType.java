/*
 * The two map kinds; only MAP_TYPE_3D gets a renderer and a start-up task.
 */
package unnamed;

public enum MapType {
    MAP_TYPE_2D, MAP_TYPE_3D
}
