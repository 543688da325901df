/*
 * Maps an energy total to a path-point index by linear interpolation within one city-to-city
 * stretch of the path.
 */
package cn.garrotro.miao.love.map.actor;

/**
 * 路径的一段：从一个城市到下一个城市，路径点下标 startIndex..endIndex 对应能量 startEnergy..endEnergy
 */
public class PathSegment {

    private final int startIndex;
    private final int endIndex;
    private final int startEnergy;
    private final int endEnergy;

    public PathSegment(int startIndex, int endIndex, int startEnergy, int endEnergy) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startEnergy = startEnergy;
        this.endEnergy = endEnergy;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getEndEnergy() {
        return endEnergy;
    }

    /** 该能量总量在本段上到达的路径点下标；不在本段内返回0 */
    public int indexForEnergy(int energy) {
        // A segment whose start and end energy are equal also returns 0, which keeps the division
        // below from dividing by zero.
        if (energy < startEnergy || energy > endEnergy || endEnergy == startEnergy) {
            return 0;
        }
        // Multiplies in long before dividing so large products don't overflow, and the result
        // truncates; e.g. indexes 10..30, energy 100..200 and energy 150 give 10 + 20*50/100 = 20.
        return startIndex + (int) ((long) (endIndex - startIndex) * (energy - startEnergy) / (endEnergy - startEnergy));
    }
}
