/*
 * Wraps the platform operation service. Before each run it works out which business application
 * the current user may act under and passes that application's number to the operation as the
 * currbizappid variable. Callers choose between variants that throw KDBizException on failure and
 * variants that return the result unchecked, and some variants can run inside a new transaction.
 * On failure, decodeErrorMsg turns the result into a single message, and lists up to five messages
 * when more than one record was involved.
 */
package kd.tmc.fs.common.helper;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

public class OperateServiceHelper extends OperationServiceHelper {

	/**
	 * Used only to record which application id initCurrentBizApp chose.
	 */
	private static Log log = LogFactory.getLog(OperateServiceHelper.class);

	/**
	 * When RequireNew is true, the call runs under a TX.requiresNew handle, and try-with-resources
	 * closes that handle whether the delegate returns or throws. When it is false, the call runs
	 * in whatever transaction the caller already has. Either way, a failed operation throws
	 * KDBizException.
	 */
	public static OperationResult execOperate(String operationKey, String entityNumber,
			DynamicObject[] dataEntities, OperateOption option, boolean RequireNew) {
		// 是否另起事务
		if (RequireNew) {
			try (TXHandle h = TX.requiresNew()) {
				return execOperate(operationKey, entityNumber, dataEntities, option);
			}
		} else {
			return execOperate(operationKey, entityNumber, dataEntities, option);
		}
	}

	/**
	 * Id-based counterpart of the overload above, with the same transaction choice and the same
	 * throw on failure.
	 */
	public static OperationResult execOperate(String operationKey, String entityNumber,
			Object[] ids, OperateOption option, boolean RequireNew) {
		// 是否另起事务
		if (RequireNew) {
			try (TXHandle h = TX.requiresNew()) {
				return execOperate(operationKey, entityNumber, ids, option);
			}
		} else {
			return execOperate(operationKey, entityNumber, ids, option);
		}
	}

	/**
	 * Despite its name, this delegates to execOperate with a fresh option, so it also sets
	 * currbizappid and throws on failure.
	 */
	@SdkDeprecated
	public static OperationResult executeOperate(String operationKey, String entityNumber,
			DynamicObject[] dataEntities) {
		return execOperate(operationKey, entityNumber, dataEntities, OperateOption.create());
	}

	/**
	 * Same as the overload above, but it loads the entities by primary key.
	 */
	public static OperationResult executeOperate(String operationKey, String entityNumber,
			Object[] ids) {
		return execOperate(operationKey, entityNumber, ids, OperateOption.create());
	}

	/**
	 * 执行操作，失败时抛出异常
	 * 
	 * @param operationKey
	 * @param entityNumber
	 * @param dataEntities
	 * @param option
	 * @return 操作结果
	 */
	public static OperationResult execOperate(String operationKey, String entityNumber,
			DynamicObject[] dataEntities, OperateOption option) {

		// 设置当前业务应用
		String bizAppId = initCurrentBizApp(entityNumber, operationKey);
		// This mutates the caller's OperateOption, so an option reused for a later call still
		// carries this application number. An empty result leaves the option unchanged.
		if (!StringUtils.isEmpty(bizAppId)) {
			option.setVariableValue("currbizappid", bizAppId);
		}
		// With four arguments this resolves to the executeOperate inherited from
		// OperationServiceHelper, not to the three-argument overloads in this class, so there is
		// no recursion.
		OperationResult operationResult = executeOperate(operationKey, entityNumber, dataEntities,
				option);
		if (!operationResult.isSuccess()) {
			// The OperationResult is discarded here, so callers only see the decoded text inside
			// the exception.
			throw new KDBizException(decodeErrorMsg(operationResult));
		}
		return operationResult;
	}

	/**
	 * 执行操作，失败时抛出异常
	 * 
	 * @param operationKey
	 * @param entityNumber
	 * @param ids
	 * @param option
	 * @return 操作结果
	 */
	public static OperationResult execOperate(String operationKey, String entityNumber,
			Object[] ids, OperateOption option) {

		// 设置当前业务应用
		String bizAppId = initCurrentBizApp(entityNumber, operationKey);
		if (!StringUtils.isEmpty(bizAppId)) {
			option.setVariableValue("currbizappid", bizAppId);
		}
		OperationResult operationResult = executeOperate(operationKey, entityNumber, ids, option);
		if (!operationResult.isSuccess()) {
			throw new KDBizException(decodeErrorMsg(operationResult));
		}
		return operationResult;
	}

	/**
	 * 不抛出异常
	 * 
	 * @param operationKey
	 * @param entityNumber
	 * @param ids
	 * @param option
	 * @return 操作结果
	 */
	public static OperationResult execOperateWithoutThrow(String operationKey, String entityNumber,
			Object[] ids, OperateOption option) {

		// 设置当前业务应用
		String bizAppId = initCurrentBizApp(entityNumber, operationKey);
		if (!StringUtils.isEmpty(bizAppId)) {
			option.setVariableValue("currbizappid", bizAppId);
		}
		// The result is returned even when isSuccess() is false, so the caller must check it.
		return executeOperate(operationKey, entityNumber, ids, option);
	}

	/**
	 * 不抛出异常
	 * 
	 * @param operationKey
	 * @param entityNumber
	 * @param dataEntities
	 * @param option
	 * @return 操作结果
	 */
	public static OperationResult execOperateWithoutThrow(String operationKey, String entityNumber,
			DynamicObject[] dataEntities, OperateOption option) {

		// 设置当前业务应用
		String bizAppId = initCurrentBizApp(entityNumber, operationKey);
		if (!StringUtils.isEmpty(bizAppId)) {
			option.setVariableValue("currbizappid", bizAppId);
		}
		return executeOperate(operationKey, entityNumber, dataEntities, option);
	}

	/**
	 * 取当前用户有操作权限的业务应用编码
	 * 
	 * @param entityNumber
	 * @param operationKey
	 * @return 应用编码
	 */
	private static String initCurrentBizApp(String entityNumber, String operationKey) {
		// The starting choice is the entity's own app id. A single publish app replaces it, and
		// with several publish apps the permission search below may replace it.
		MainEntityType dt = EntityMetadataCache.getDataEntityType(entityNumber);
		String checkAppId = dt.getAppId();
		// The user id from the request context is a string and is parsed here, so a non-numeric id
		// throws NumberFormatException.
		Long userId = Long.valueOf(RequestContext.get().getUserId());

		List<String> pubApps = dt.getPermissionControlType().getPublishApps();
		if (pubApps != null && pubApps.size() == 1) {
			checkAppId = pubApps.get(0);
		}
		Map<String, Object> operateMetaMap = EntityMetadataCache.getDataEntityOperate(entityNumber,
				operationKey);
		String permissionId = (String) operateMetaMap.get("permission");
		// The search runs only when the operation declares a permission item and the entity is
		// published to more than one app. Apps and organizations are tried in list order, and the
		// first nonzero check wins. Example: for pubApps [A, B] and user orgs [1, 2], if A fails
		// on 1 and 2 but B passes on 1, the result is B. If nothing passes, the entity's own app
		// id stays.
		if (!StringUtils.isEmpty(permissionId) && pubApps != null && pubApps.size() > 1) {
			// 取第一个在任一组织上有权限的应用
			appLoop:
			for (String bizAppId : pubApps) {
				HasPermOrgResult perms = PermissionServiceHelper.getUserHasPermOrgs(userId);
				List<Long> permOrgIds = perms.getHasPermOrgs();
				for (Long orgId : permOrgIds) {
					int hasPermssion = PermissionServiceHelper.checkPermission(userId, "DIM_ORG",
							orgId, bizAppId, entityNumber, permissionId);
					if(hasPermssion != 0) {
						checkAppId = bizAppId;
						break appLoop;
					}
				}
			}
		}
		log.info("checkAppId" + checkAppId);
		// The id is turned into an app number, because the number is what gets stored as
		// currbizappid.
		return AppMetadataCache.getAppNumberById(checkAppId);
	}

	public static String decodeErrorMsg(OperationResult operationResult) {
		String errMsg;
		List<IOperateInfo> errorInfos = operationResult.getAllErrorOrValidateInfo();
		// 处理多条错误
		int size = errorInfos.size() + operationResult.getSuccessPkIds().size();
		if (size > 1) {
			errMsg = decodeMultiErrorMsg(operationResult);
		} else if (!errorInfos.isEmpty()) {
			// Exactly one error and no successes: the result is that error's own message.
			OperateErrorInfo errorInfo = (OperateErrorInfo) errorInfos.get(0);
			errMsg = errorInfo.getMessage();
		} else {
			// With no errors and no successes, the result falls back to the overall message.
			errMsg = operationResult.getMessage();
		}
		return errMsg;
	}

	public static String decodeMultiErrorMsg(OperationResult operationResult) {
		List<IOperateInfo> errorInfos = operationResult.getAllErrorOrValidateInfo();
		StringBuilder buf = new StringBuilder();
		int len = errorInfos.size();
		// At most the first five messages are kept, each ending in a newline. Seven errors give
		// five lines and a trailing newline.
		for (int i = 0; i < 5 && i < len; i++) {
			buf.append(errorInfos.get(i).getMessage()).append('\n');
		}
		return buf.toString();
	}

}
