package itec.blue;

import com.torriza.vei.permission.Access;

import itec.v.data.BlueData.EngineTask;
import itec.v.elec.CancelableTask;
import itec.v.elec.STask;

/**
 * One engine test or procedure in the task menu: its label, the session that opens for it, and the
 * task it runs (none for items that are only a session). Items without a task only open their
 * session; openText, when given, is the text shown on opening it.
 */
public class TaskMenuItem
{
    public enum TaskType { ENGINE_OFF, ENGINE_RUNNING, KOEO_AFTERTREATMENT, KOER_AFTERTREATMENT }

    public enum TaskCategory { TEST, PROCEDURE }

    private final STask task;
    private final String label;
    private final String openText;
    private final TaskType taskType;
    private final TaskCategory taskCategory;
    private final String sessionName;
    private final Boolean showCompletionDialog;
    private final int accessLevel;

    public TaskMenuItem(String label, String openText, TaskType taskType, TaskCategory taskCategory, String sessionName)
    {
        this((STask) null, label, openText, taskType, taskCategory, sessionName, null, Access.LIMITED);
    }

    public TaskMenuItem(EngineTask task, String label, TaskType taskType, TaskCategory taskCategory, String sessionName)
    {
        this(task == null ? null : task.get(), label, null, taskType, taskCategory, sessionName, null, Access.LIMITED);
    }

    public TaskMenuItem(EngineTask task, String label, String openText, TaskType taskType, TaskCategory taskCategory,
            String sessionName, boolean showCompletionDialog)
    {
        this(task == null ? null : task.get(), label, openText, taskType, taskCategory, sessionName, showCompletionDialog, Access.LIMITED);
    }

    public TaskMenuItem(EngineTask task, String label, String openText, TaskType taskType, TaskCategory taskCategory,
            String sessionName, boolean showCompletionDialog, int accessLevel)
    {
        this(task == null ? null : task.get(), label, openText, taskType, taskCategory, sessionName, showCompletionDialog, accessLevel);
    }

    public TaskMenuItem(STask task, String label, String openText, TaskType taskType, TaskCategory taskCategory,
            String sessionName, boolean showCompletionDialog)
    {
        this(task, label, openText, taskType, taskCategory, sessionName, showCompletionDialog, Access.LIMITED);
    }

    /**
     * @param showCompletionDialog whether the task tells the user when it completes; null leaves
     *            the task's own setting
     * @param accessLevel the engine access level a user needs to see the item
     */
    public TaskMenuItem(STask task, String label, String openText, TaskType taskType, TaskCategory taskCategory,
            String sessionName, Boolean showCompletionDialog, int accessLevel)
    {
        this.task = task;
        this.label = label;
        this.openText = openText;
        this.taskType = taskType;
        this.taskCategory = taskCategory;
        this.sessionName = sessionName;
        this.showCompletionDialog = showCompletionDialog;
        this.accessLevel = accessLevel;
    }

    /**
     * @return the task to run for this item, set up to show its completion dialog or not as the
     *         item says; null for an item that only opens its session
     */
    public STask getTask()
    {
        if (showCompletionDialog != null && task instanceof CancelableTask)
            ((CancelableTask) task).setShowCompletionDialog(showCompletionDialog);
        return task;
    }

    public String getLabel()
    {
        return label;
    }

    public String getOpenText()
    {
        return openText;
    }

    public TaskType getTaskType()
    {
        return taskType;
    }

    public TaskCategory getTaskCategory()
    {
        return taskCategory;
    }

    public String getSessionName()
    {
        return sessionName;
    }

    public int getAccessLevel()
    {
        return accessLevel;
    }

    @Override
    public String toString()
    {
        return label;
    }
}
