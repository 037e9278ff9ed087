// Stand-in for datatransport's SchedulerConfig.Flag (the one flag used).
package i3;

public enum e_2 {
   DEVICE_IDLE
}
