/*
 * The TLM extension entry point, marked with @LittleMaidExtension. It registers the mahjong work
 * task and the extra brain. The two work as a pair: the task adds no brain tasks of its own, and
 * the brain behavior only starts for maids holding that task's UID.
 */
package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

/**
 * TLM 扩展注册：
 * <ul>
 *   <li>{@code addMaidTask} 注册我们的麻将任务，出现在女仆 UI 工作列表中</li>
 *   <li>{@code addExtraMaidBrain} 把这个任务挂到女仆核心 brain 上</li>
 * </ul>
 */
@LittleMaidExtension
public class TlmMaidExtension implements ILittleMaid {

    @Override
    public void addMaidTask(TaskManager manager) {
        // This registration is what makes TaskManager.findTask in TlmCompat able to find the task
        // by its UID.
        manager.add(new TaskMahjongPlayer());
    }

    @Override
    public void addExtraMaidBrain(ExtraMaidBrainManager manager) {
        manager.addExtraMaidBrain(new TlmMaidBrain());
    }
}
